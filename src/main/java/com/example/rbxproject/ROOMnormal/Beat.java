/*
 * Describes one favourite row in beat_table. Room builds it through the constructor from title,
 * description and identity, then assigns the stored key through setId.
 */
package com.example.rbxproject.ROOMnormal;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

//A favourite preset; identity is the preset's ID (1-35) that LastPage plays it by
@Entity(tableName = "beat_table")
public class Beat {

    /**
     * Stays zero until Room assigns the key on insert. Identity carries no unique constraint, so
     * only this column tells duplicate rows apart.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String title;
    private String description;
    private int identity;

    public Beat(String title, String description, int identity) {
        this.title = title;
        this.description = description;
        this.identity = identity;
    }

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

    public int getIdentity() {
        return identity;
    }
}
