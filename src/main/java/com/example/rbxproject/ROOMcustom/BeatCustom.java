/*
 * One row of custom_beat_table: a generated id and four text columns, fixed by the constructor and
 * read through getters.
 */
package com.example.rbxproject.ROOMcustom;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

//A beat composed in Custom_Create; carrier and beat are kept as the text LastPage parses
@Entity(tableName = "custom_beat_table")
public class BeatCustom {

    /**
     * A new object holds id 0, which Room treats as unset and replaces with a fresh key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String title;
    private String description;
    private String carrierHolder;
    private String beatHolder;

    public BeatCustom(String title, String description, String carrierHolder, String beatHolder) {
        this.title = title;
        this.description = description;
        this.carrierHolder = carrierHolder;
        this.beatHolder = beatHolder;
    }

    /**
     * Room sets id here when reading rows, as the constructor covers only the text columns.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCarrierHolder() {
        return carrierHolder;
    }

    public String getBeatHolder() {
        return beatHolder;
    }
}
