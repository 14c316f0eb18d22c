/*
 * Performs one update check. The XML at the configured address is parsed into a fresh VersionInfo
 * and stored on the owning version_setting. One message code is then posted to its updateHandler,
 * so the screen reacts on the handler's thread and not on this one.
 */
package com.peldevia.onago.updateversion;

import android.util.Xml;

import com.peldevia.onago.HttpHelper;
import com.peldevia.onago.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the version file at update_url (version, url and description elements) into versionInfo,
 * then tells updateHandler whether the version is the same, another one, or cannot be read.
 */
class UpdateCheckTask implements Runnable {
    UpdateCheckTask(version_setting activity) {
        this.activity = activity;
    }

    final version_setting activity;

    public void run() {
        try {
            InputStream is = new HttpHelper().openStream(activity.getString(R.string.update_url));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");
            VersionInfo info = new VersionInfo();
            // Only start tags matter; nextText() reads an element's text and moves on to its end
            // tag. Unknown elements are skipped, and a repeated element keeps its last value.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("version".equals(parser.getName())) {
                    info.setVersion(parser.nextText());
                } else if ("url".equals(parser.getName())) {
                    info.setUrl(parser.nextText());
                } else if ("description".equals(parser.getName())) {
                    info.setDescription(parser.nextText());
                }
            }
            is.close();
            // The result is stored before the message is sent, so the handler finds it when it
            // runs.
            activity.versionInfo = info;
            activity.updateHandler.sendEmptyMessage(info.getVersion().equals(activity.versionName)
                    ? version_setting.MSG_NO_UPDATE : version_setting.MSG_UPDATE_AVAILABLE);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown before versionInfo is stored leaves it unchanged; every failure
            // sends MSG_GET_FAILED.
            activity.updateHandler.sendEmptyMessage(version_setting.MSG_GET_FAILED);
        }
    }
}
