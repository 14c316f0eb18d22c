/*
 * Runs a background loop that drives the camera through HTTP commands for PlaytransActivity until
 * one request has been served. Every 300 ms it checks MainActivity.shootRequest first and
 * modeSwitchRequest second, then acts on activity.mode. It sends commands through
 * activity.cameraControl and waits for the camera to report the wanted state. Then it clears
 * isFirstLaunch and opens either the movie or the HTTP stream. Both requests are static fields
 * read on each pass, so the loop can only leave once something else sets one of them to 1.
 */
package com.peldevia.onago;

import android.util.Log;

class CameraControlTask implements Runnable {
    final PlaytransActivity activity;

    CameraControlTask(PlaytransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This thread alone clears isFirstLaunch. If neither shootRequest nor modeSwitchRequest is
        // 1, it polls indefinitely.
        while (activity.isFirstLaunch) {
            // shootRequest wins when both requests are 1, because modeSwitchRequest is only
            // checked in the else branch.
            if (MainActivity.shootRequest == 1) {
                if (activity.mode.equals("1")) {
                    // With mode "1", a 2016 value of 0 sends the record start and a positive value
                    // sends the record stop; a negative value sends neither but still enters the
                    // wait below.
                    int videoValue = (int) activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=2016", "2016", "Value");
                    if (videoValue == 0) {
                        Log.e("tag", "2001 start record");
                        activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=2001&par=1", "2001", "Status");
                    } else if (videoValue > 0) {
                        Log.e("tag", "2001 stop record");
                        activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=2001&par=0", "2001", "Status");
                    }
                    // Waits with no timeout until the 3016 status reads 1 before opening the
                    // movie; an interrupted sleep only shortens one pass of the wait.
                    do {
                        videoValue = (int) activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status");
                        try {
                            Thread.sleep(300L);
                        } catch (InterruptedException e) {
                        }
                    } while (videoValue != 1);
                    activity.isFirstLaunch = false;
                    activity.connectToMovie();
                } else if (activity.mode.equals("0")) {
                    if (activity.cameraControl.hasCmdValue("http://192.168.1.254/?custom=1&cmd=1001", "1001")) {
                        Log.i("tag", "1001 start caputre sucess\r\n");
                    }
                    // The 1001 result only decides whether the log line is written; the stream is
                    // opened either way.
                    activity.isFirstLaunch = false;
                    activity.connectToHttpStream();
                }
            } else if (MainActivity.modeSwitchRequest == 1) {
                if (activity.mode.equals("1")) {
                    // If the 3001 command fails, nothing changes and the outer loop tries it again
                    // 300 ms later.
                    if (activity.cameraControl.hasCmdValue("http://192.168.1.254/?custom=1&cmd=3001&par=0", "3001")) {
                        int cameraMode = (int) activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status");
                        while (cameraMode != 0) {
                            try {
                                Thread.sleep(300L);
                            } catch (InterruptedException e) {
                            }
                            cameraMode = (int) activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status");
                        }
                        activity.isFirstLaunch = false;
                        activity.connectToHttpStream();
                    }
                } else if (activity.mode.equals("0") && activity.cameraControl.hasCmdValue("http://192.168.1.254/?custom=1&cmd=3001&par=1", "3001")) {
                    int cameraMode = (int) activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status");
                    while (cameraMode != 1) {
                        try {
                            Thread.sleep(300L);
                        } catch (InterruptedException e) {
                        }
                        cameraMode = (int) activity.cameraControl.getCmdValue("http://192.168.1.254/?custom=1&cmd=3016", "3016", "Status");
                    }
                    activity.isFirstLaunch = false;
                    activity.connectToMovie();
                }
            }
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            }
        }
    }
}
