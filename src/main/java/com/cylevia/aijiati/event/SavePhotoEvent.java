/*
 * Immutable pair of a state string and a file path, fixed in the constructor and exposed only
 * through getters.
 */
package com.cylevia.aijiati.event;

public class SavePhotoEvent {
    private final String state;
    private final String filePath;

    public SavePhotoEvent(String state, String filePath) {
        this.state = state;
        this.filePath = filePath;
    }

    public String getState() {
        return state;
    }

    public String getFilePath() {
        return filePath;
    }
}
