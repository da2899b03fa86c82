// Stand-in for the host messenger app's media controller: only the recording sample rate.
package org.telegram.messenger;

import ir.blindGram;

public class MediaController {
    private static volatile MediaController Instance;
    public int sampleRate;

    public static synchronized MediaController getInstance() {
        if (Instance == null) {
            Instance = new MediaController();
        }
        return Instance;
    }

    public void initSampleRate() {
        sampleRate = blindGram.getSampleRate();
    }
}
