/*
 * Builds a text control packet for MyService every 100 ms and sends it through
 * service.socketThread. The values come from static fields of the screen named by
 * MainActivity.activeScreen. Both branches format the same nine fields in the same way; only the
 * source class differs. Sign flags and padded coordinates are kept in fields of the service, so a
 * packet reuses the previous sign string whenever a flag is neither 0 nor 1. Each packet ends with
 * a checksum from service.computeChecksum and is sent only if a socket thread exists, and every
 * run reposts service.pollTask.
 */
package com.peldevia.onago;

class StatusPacketSender implements Runnable {
    final MyService service;

    StatusPacketSender(MyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // activeScreen picks the source of the values: 1 reads VideoPlayerActivity, 2 reads
        // PlaytransActivity, and any other value sends nothing but still reschedules.
        if (MainActivity.activeScreen == 1) {
            // Only 0 and 1 are mapped, so any other flag value leaves the previous longitudeSign
            // and latitudeSign strings in place.
            if (VideoPlayerActivity.longitudeNegative == 0L) {
                service.longitudeSign = "0";
            } else if (VideoPlayerActivity.longitudeNegative == 1L) {
                service.longitudeSign = "1";
            }
            if (VideoPlayerActivity.latitudeNegative == 0L) {
                service.latitudeSign = "0";
            } else if (VideoPlayerActivity.latitudeNegative == 1L) {
                service.latitudeSign = "1";
            }
            service.longitudeText = String.valueOf(VideoPlayerActivity.absLongitude);
            // Left-pads absLongitude to nine characters, so 1234 becomes "000001234" and 5 becomes
            // "000000005"; a value of nine or more characters is sent as it is.
            if (service.longitudeText.length() < 9) {
                if (service.longitudeText.length() == 8) {
                    service.longitudeText = "0" + service.longitudeText;
                } else if (service.longitudeText.length() == 7) {
                    service.longitudeText = "00" + service.longitudeText;
                } else if (service.longitudeText.length() == 6) {
                    service.longitudeText = "000" + service.longitudeText;
                } else if (service.longitudeText.length() == 5) {
                    service.longitudeText = "0000" + service.longitudeText;
                } else if (service.longitudeText.length() == 4) {
                    service.longitudeText = "00000" + service.longitudeText;
                } else if (service.longitudeText.length() == 3) {
                    service.longitudeText = "000000" + service.longitudeText;
                } else if (service.longitudeText.length() == 2) {
                    service.longitudeText = "0000000" + service.longitudeText;
                } else {
                    service.longitudeText = "00000000" + service.longitudeText;
                }
            }
            // Latitude gets one character less padding than longitude, so the two coordinate
            // fields have fixed widths of nine and eight whenever the values are shorter.
            service.latitudeText = String.valueOf(VideoPlayerActivity.absLatitude);
            // Same padding, but to eight characters: 42 becomes "00000042".
            if (service.latitudeText.length() < 8) {
                if (service.latitudeText.length() == 7) {
                    service.latitudeText = "0" + service.latitudeText;
                } else if (service.latitudeText.length() == 6) {
                    service.latitudeText = "00" + service.latitudeText;
                } else if (service.latitudeText.length() == 5) {
                    service.latitudeText = "000" + service.latitudeText;
                } else if (service.latitudeText.length() == 4) {
                    service.latitudeText = "0000" + service.latitudeText;
                } else if (service.latitudeText.length() == 3) {
                    service.latitudeText = "00000" + service.latitudeText;
                } else if (service.latitudeText.length() == 2) {
                    service.latitudeText = "000000" + service.latitudeText;
                } else {
                    service.latitudeText = "0000000" + service.latitudeText;
                }
            }
            // Field order is roll, throttle, pitch, yaw, mode, longitude, its sign, latitude, its
            // sign, and each field is followed by a space. The checksum is computed over this whole
            // string, including the trailing space.
            String statusMessage = new StringBuilder(String.valueOf(VideoPlayerActivity.rollPwm)).append(" ").append(VideoPlayerActivity.throttleValue).append(" ").append(VideoPlayerActivity.verticalValue).append(" ").append(VideoPlayerActivity.yawValue).append(" ").append(VideoPlayerActivity.commandCode).append(" ").append(service.longitudeText).append(" ").append(service.longitudeSign).append(" ").append(service.latitudeText).append(" ").append(service.latitudeSign).append(" ").toString();
            // computeChecksum receives the whole body, so any change to field order or spacing
            // also changes the checksum; the result becomes decimal text through String.valueOf.
            String statusChecksum = String.valueOf(service.computeChecksum(statusMessage));
            // Appends the checksum digits, then a literal "0" and a NUL character. For example, a
            // body with checksum 57 ends in "57", then "0", then NUL, with no space between the
            // checksum and the "0".
            statusMessage = statusMessage + statusChecksum + "0" + "\000";
            // With no socket thread the finished packet is dropped, and the next run builds a new
            // one; when the thread exists, sendAndNotify gets the whole string including the NUL.
            if (service.socketThread != null) {
                service.socketThread.sendAndNotify(statusMessage);
            }
        } else if (MainActivity.activeScreen == 2) {
            if (PlaytransActivity.longitudeNegative == 0L) {
                service.longitudeSign = "0";
            } else if (PlaytransActivity.longitudeNegative == 1L) {
                service.longitudeSign = "1";
            }
            if (PlaytransActivity.latitudeNegative == 0L) {
                service.latitudeSign = "0";
            } else if (PlaytransActivity.latitudeNegative == 1L) {
                service.latitudeSign = "1";
            }
            // Padded to nine characters as in the screen-1 branch; a single-digit value gets eight
            // zeros.
            service.longitudeText = String.valueOf(PlaytransActivity.absLongitude);
            if (service.longitudeText.length() < 9) {
                if (service.longitudeText.length() == 8) {
                    service.longitudeText = "0" + service.longitudeText;
                } else if (service.longitudeText.length() == 7) {
                    service.longitudeText = "00" + service.longitudeText;
                } else if (service.longitudeText.length() == 6) {
                    service.longitudeText = "000" + service.longitudeText;
                } else if (service.longitudeText.length() == 5) {
                    service.longitudeText = "0000" + service.longitudeText;
                } else if (service.longitudeText.length() == 4) {
                    service.longitudeText = "00000" + service.longitudeText;
                } else if (service.longitudeText.length() == 3) {
                    service.longitudeText = "000000" + service.longitudeText;
                } else if (service.longitudeText.length() == 2) {
                    service.longitudeText = "0000000" + service.longitudeText;
                } else {
                    service.longitudeText = "00000000" + service.longitudeText;
                }
            }
            service.latitudeText = String.valueOf(PlaytransActivity.absLatitude);
            // Padded to eight characters; for example, 123 becomes "00000123".
            if (service.latitudeText.length() < 8) {
                if (service.latitudeText.length() == 7) {
                    service.latitudeText = "0" + service.latitudeText;
                } else if (service.latitudeText.length() == 6) {
                    service.latitudeText = "00" + service.latitudeText;
                } else if (service.latitudeText.length() == 5) {
                    service.latitudeText = "000" + service.latitudeText;
                } else if (service.latitudeText.length() == 4) {
                    service.latitudeText = "0000" + service.latitudeText;
                } else if (service.latitudeText.length() == 3) {
                    service.latitudeText = "00000" + service.latitudeText;
                } else if (service.latitudeText.length() == 2) {
                    service.latitudeText = "000000" + service.latitudeText;
                } else {
                    service.latitudeText = "0000000" + service.latitudeText;
                }
            }
            // Same field order as the screen-1 packet, but throttle, pitch, yaw and mode come from
            // throttlePwm, pitchPwm, yawPwm and modePwm, the values written by the touch listeners
            // and PlaytransStateUpdater.
            String playbackMessage = new StringBuilder(String.valueOf(PlaytransActivity.rollPwm)).append(" ").append(PlaytransActivity.throttlePwm).append(" ").append(PlaytransActivity.pitchPwm).append(" ").append(PlaytransActivity.yawPwm).append(" ").append(PlaytransActivity.modePwm).append(" ").append(service.longitudeText).append(" ").append(service.longitudeSign).append(" ").append(service.latitudeText).append(" ").append(service.latitudeSign).append(" ").toString();
            String playbackChecksum = String.valueOf(service.computeChecksum(playbackMessage));
            playbackMessage = playbackMessage + playbackChecksum + "0" + "\000";
            if (service.socketThread != null) {
                service.socketThread.sendAndNotify(playbackMessage);
            }
        }
        // Reposts pollTask on timerHandler after 100 ms whatever the screen, so polling continues
        // while no screen is active and sending resumes as soon as activeScreen is 1 or 2.
        service.timerHandler.postDelayed(service.pollTask, 100L);
    }
}
