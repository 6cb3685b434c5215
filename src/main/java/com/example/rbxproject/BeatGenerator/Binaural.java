package com.example.rbxproject.BeatGenerator;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * The app's sound engine: a continuous stereo tone, the carrier frequency in the left ear and
 * carrier + beat in the right, each at its own volume, written as 16-bit PCM to an AudioTrack on
 * a thread of its own.
 */
public class Binaural {

    private static final int SAMPLE_RATE = 44100;
    private static final double AMPLITUDE = 0.8 * Short.MAX_VALUE;

    private final float carrier;
    private final float beat;
    private volatile float leftVolume = 1.0f;
    private volatile float rightVolume = 1.0f;

    private AudioTrack audioTrack;
    private Thread writer;
    private volatile boolean isPlaying;

    public Binaural(float carrier, float beat) {
        this.carrier = carrier;
        this.beat = beat;
    }

    //Each start opens a new AudioTrack; stop closes it again
    public void start() {
        if (isPlaying)
            return;
        final int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        track.play();
        audioTrack = track;
        isPlaying = true;
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                writeTone(track, bufferSize);
            }
        });
        writer.start();
    }

    private void writeTone(AudioTrack track, int bufferSize) {
        byte[] buffer = new byte[bufferSize - bufferSize % 4];
        double leftStep = 2 * Math.PI * carrier / SAMPLE_RATE;
        double rightStep = 2 * Math.PI * (carrier + beat) / SAMPLE_RATE;
        double leftPhase = 0;
        double rightPhase = 0;
        while (isPlaying) {
            double leftAmplitude = AMPLITUDE * leftVolume;
            double rightAmplitude = AMPLITUDE * rightVolume;
            for (int i = 0; i < buffer.length; i += 4) {
                short left = (short) (Math.sin(leftPhase) * leftAmplitude);
                short right = (short) (Math.sin(rightPhase) * rightAmplitude);
                buffer[i] = (byte) left;
                buffer[i + 1] = (byte) (left >> 8);
                buffer[i + 2] = (byte) right;
                buffer[i + 3] = (byte) (right >> 8);
                leftPhase = (leftPhase + leftStep) % (2 * Math.PI);
                rightPhase = (rightPhase + rightStep) % (2 * Math.PI);
            }
            track.write(buffer, 0, buffer.length);
        }
    }

    public void stop() {
        if (!isPlaying)
            return;
        isPlaying = false;
        try {
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioTrack.stop();
        audioTrack.release();
        audioTrack = null;
    }

    //The track is already let go of by stop, so releasing only has to stop a playing tone
    public void release() {
        stop();
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    //Heard from the next buffer on, and kept across stop and start
    public void setStereoVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }
}
