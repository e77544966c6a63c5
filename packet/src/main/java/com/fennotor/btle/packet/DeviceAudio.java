package com.fennotor.btle.packet;

/**
 * GEC_DEVICE_AUDIO packet: plays a built-in tone, or the user notes when the tone is USER.
 */
public class DeviceAudio extends Packet {

    private Tone tone;
    private Note[] notes;

    public DeviceAudio() {
        setType(PacketType.GEC_DEVICE_AUDIO);
    }

    public Tone getTone() {
        return tone;
    }

    public void setTone(Tone tone) {
        this.tone = tone;
    }

    public Note[] getNotes() {
        return notes;
    }

    public void setNotes(Note[] notes) {
        this.notes = notes;
    }

    /**
     * One user note: a frequency in Hz and a duration.
     */
    public static class Note {

        private int frequency;
        private int duration;

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
