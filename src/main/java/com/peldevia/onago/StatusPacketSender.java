package com.peldevia.onago;

/**
 * Runnable that builds one space-separated status line from the active screen's control fields and
 * sends it to the socket thread, then schedules itself again.
 */
class StatusPacketSender implements Runnable {
    final MyService service;

    StatusPacketSender(MyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // pendingAction picks the source of the values: 1 reads VideoPlayerActivity, 2 reads
        // PlaytransActivity, and any other value sends nothing but still reschedules.
        if (MainActivity.pendingAction == 1) {
            // Only 0 and 1 are mapped, so any other flag value leaves the previous stateOne and
            // stateTwo strings in place.
            if (VideoPlayerActivity.stateOneFlag == 0L) {
                service.stateOne = "0";
            } else if (VideoPlayerActivity.stateOneFlag == 1L) {
                service.stateOne = "1";
            }
            if (VideoPlayerActivity.stateTwoFlag == 0L) {
                service.stateTwo = "0";
            } else if (VideoPlayerActivity.stateTwoFlag == 1L) {
                service.stateTwo = "1";
            }
            service.cmdBuffer = String.valueOf(VideoPlayerActivity.cmdValue);
            // Left-pads cmdValue to nine characters, so 1234 becomes "000001234" and 5 becomes
            // "000000005"; a value of nine or more characters is sent as it is.
            if (service.cmdBuffer.length() < 9) {
                if (service.cmdBuffer.length() == 8) {
                    service.cmdBuffer = "0" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 7) {
                    service.cmdBuffer = "00" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 6) {
                    service.cmdBuffer = "000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 5) {
                    service.cmdBuffer = "0000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 4) {
                    service.cmdBuffer = "00000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 3) {
                    service.cmdBuffer = "000000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 2) {
                    service.cmdBuffer = "0000000" + service.cmdBuffer;
                } else {
                    service.cmdBuffer = "00000000" + service.cmdBuffer;
                }
            }
            service.responseBuffer = String.valueOf(VideoPlayerActivity.responseValue);
            // Same padding, but to eight characters: 42 becomes "00000042".
            if (service.responseBuffer.length() < 8) {
                if (service.responseBuffer.length() == 7) {
                    service.responseBuffer = "0" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 6) {
                    service.responseBuffer = "00" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 5) {
                    service.responseBuffer = "000" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 4) {
                    service.responseBuffer = "0000" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 3) {
                    service.responseBuffer = "00000" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 2) {
                    service.responseBuffer = "000000" + service.responseBuffer;
                } else {
                    service.responseBuffer = "0000000" + service.responseBuffer;
                }
            }
            // Field order is roll, throttle, pitch, yaw, mode, cmd, stateOne, response, stateTwo,
            // and each field is followed by a space. The checksum is computed over this whole
            // string, including the trailing space.
            String statusMessage = new StringBuilder(String.valueOf(VideoPlayerActivity.rollPwm)).append(" ").append(VideoPlayerActivity.throttleValue).append(" ").append(VideoPlayerActivity.verticalValue).append(" ").append(VideoPlayerActivity.yawValue).append(" ").append(VideoPlayerActivity.commandCode).append(" ").append(service.cmdBuffer).append(" ").append(service.stateOne).append(" ").append(service.responseBuffer).append(" ").append(service.stateTwo).append(" ").toString();
            String statusChecksum = String.valueOf(service.computeChecksum(statusMessage));
            // Appends the checksum, a literal "0" and a NUL terminator after the checksummed part.
            statusMessage = statusMessage + statusChecksum + "0" + "\000";
            // With no socket thread the packet is dropped, and the loop keeps running.
            if (service.socketThread != null) {
                service.socketThread.sendAndNotify(statusMessage);
            }
        } else if (MainActivity.pendingAction == 2) {
            if (PlaytransActivity.longitudeNegative == 0L) {
                service.stateOne = "0";
            } else if (PlaytransActivity.longitudeNegative == 1L) {
                service.stateOne = "1";
            }
            if (PlaytransActivity.latitudeNegative == 0L) {
                service.stateTwo = "0";
            } else if (PlaytransActivity.latitudeNegative == 1L) {
                service.stateTwo = "1";
            }
            service.cmdBuffer = String.valueOf(PlaytransActivity.absLongitude);
            if (service.cmdBuffer.length() < 9) {
                if (service.cmdBuffer.length() == 8) {
                    service.cmdBuffer = "0" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 7) {
                    service.cmdBuffer = "00" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 6) {
                    service.cmdBuffer = "000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 5) {
                    service.cmdBuffer = "0000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 4) {
                    service.cmdBuffer = "00000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 3) {
                    service.cmdBuffer = "000000" + service.cmdBuffer;
                } else if (service.cmdBuffer.length() == 2) {
                    service.cmdBuffer = "0000000" + service.cmdBuffer;
                } else {
                    service.cmdBuffer = "00000000" + service.cmdBuffer;
                }
            }
            service.responseBuffer = String.valueOf(PlaytransActivity.absLatitude);
            if (service.responseBuffer.length() < 8) {
                if (service.responseBuffer.length() == 7) {
                    service.responseBuffer = "0" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 6) {
                    service.responseBuffer = "00" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 5) {
                    service.responseBuffer = "000" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 4) {
                    service.responseBuffer = "0000" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 3) {
                    service.responseBuffer = "00000" + service.responseBuffer;
                } else if (service.responseBuffer.length() == 2) {
                    service.responseBuffer = "000000" + service.responseBuffer;
                } else {
                    service.responseBuffer = "0000000" + service.responseBuffer;
                }
            }
            String playbackMessage = new StringBuilder(String.valueOf(PlaytransActivity.rollPwm)).append(" ").append(PlaytransActivity.throttlePwm).append(" ").append(PlaytransActivity.pitchPwm).append(" ").append(PlaytransActivity.yawPwm).append(" ").append(PlaytransActivity.modePwm).append(" ").append(service.cmdBuffer).append(" ").append(service.stateOne).append(" ").append(service.responseBuffer).append(" ").append(service.stateTwo).append(" ").toString();
            String playbackChecksum = String.valueOf(service.computeChecksum(playbackMessage));
            playbackMessage = playbackMessage + playbackChecksum + "0" + "\000";
            if (service.socketThread != null) {
                service.socketThread.sendAndNotify(playbackMessage);
            }
        }
        // Reschedules every 100 ms whether or not a packet was sent.
        service.timerHandler.postDelayed(service.pollTask, 100L);
    }
}
