/*
 * Runs on the tts-thread looper and turns each text queued by sendSpeakMessage (message 1) into a
 * synthesis request for the engine. It marks the client as synthesizing and picks a Chinese or
 * English file name and spoken sentence from the client's language byte. It then either reuses a
 * recent cached .aac file through engine.notifyResult or calls engine.synthesize. While the state
 * stays 513, further texts are dropped.
 */
package com.realsil.sdk.audioconnect.tts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import client.TtsError;

import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import speech.TtsFileNames;

public final class TtsHandler extends Handler {
    private final TtsModelClient modelClient;

    /**
     * The looper decides which thread handleMessage runs on; TtsModelClient passes the looper of
     * its own HandlerThread, so these file checks never run on the caller's thread.
     */
    public TtsHandler(final TtsModelClient modelClient, Looper looper) {
        super(looper);
        this.modelClient = modelClient;
    }


    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                // Check if TTS engine was correctly set
                String text = (String) msg.obj;

                // Only 513 is tested here, so a text arriving during synthesis is dropped, not
                // queued; session states 514 to 516 do not block this branch.
                if (modelClient.state == 513) {
                    ZLogger.w("mState has alreay been set TTSConstant.STATE_SYNTHESIZE_TTS");
                } else {
                    if (modelClient.engine != null) {
                        String announcement = null;
                        // Setting 513 before any file work makes handleCallerId, which tests bit
                        // 0x200, ignore new caller ids while this request is handled.
                        modelClient.setState(513);
                        final byte language = modelClient.language;
                        final BaseTtsEngine engine = modelClient.engine;
                        ZLogger.v(String.format("lan is: 0x%02X %s", language, text));

                        // Language 2 forces Chinese, 0 follows the device locale, and any other
                        // value, such as the default 1, takes English; the _zh or _en suffix keeps
                        // cached files of the two languages apart.
                        if (language == 2) {
                            engine.mFileName = TtsFileNames.toFileName(text) + "_zh";
                            // The Chinese sentence is the text followed by a fixed suffix, while
                            // the English one passes the text through toSpeechText first.
                            announcement = text + "\u7ed9\u60a8\u6765\u7535";
                        } else if (language == 0) {
                            Locale locale = new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
                            // Language and country are compared exactly (a script such as Hans is
                            // left out), so only zh, zh_CN and zh_TW pick Chinese; zh_HK falls
                            // back to English.
                            if (Locale.CHINESE.equals(locale) || Locale.SIMPLIFIED_CHINESE.equals(locale) || Locale.TRADITIONAL_CHINESE.equals(locale)) {
                                engine.mFileName = TtsFileNames.toFileName(text) + "_zh";
                                announcement = text + "\u7ed9\u60a8\u6765\u7535";
                            } else {
                                engine.mFileName = TtsFileNames.toFileName(text) + "_en";
                                announcement = TtsFileNames.toSpeechText(text) + " is calling you";
                            }
                        } else {
                            engine.mFileName = TtsFileNames.toFileName(text) + "_en";
                            announcement = TtsFileNames.toSpeechText(text) + " is calling you";
                        }

                        String fileName = engine.mFileName;
                        // The cache directory is made on first use; the result of mkdirs is only
                        // logged.
                        File dir = new File(engine.mdestDir);
                        if (dir.exists()) {
                            ZLogger.v(dir.getPath() + " already exist");
                        } else if (!dir.isDirectory()) {
                            ZLogger.v("createLogDir end: " + dir.mkdirs());
                        } else {
                            ZLogger.v(dir.getPath() + " is directory");
                        }

                        // reuse a cached aac file unless it is older than 60 days
                        boolean isGenerate = true;
                        File aacFile = new File(engine.mdestDir, fileName + ".aac");
                        if (!aacFile.exists()) {
                            ZLogger.v(fileName + ".aac not exist");
                            isGenerate = false;
                        } else {
                            // The cutoff is midnight 60 days before today: a file last modified at
                            // or after that instant is reused, and an older one is deleted and
                            // synthesized again.
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.DAY_OF_MONTH, -60);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            if (!new Date(aacFile.lastModified()).before(calendar.getTime())) {
                                ZLogger.v(fileName + ".aac already is exist");
                                // A reused file is reported as a code 0 result with fileName set,
                                // the two fields TtsEngineListener.onResult reads to start sending
                                // or playing.
                                TtsError result = new TtsError(0, "aac already is exist");
                                result.fileName = fileName;
                                engine.notifyResult(result);
                            } else {
                                ZLogger.v("file expired");
                                aacFile.delete();
                                isGenerate = false;
                            }
                        }
                        // isGenerate stays true only on the cache-hit path, so synthesize runs
                        // exactly when the file was missing or expired.
                        if (!isGenerate) {
                            engine.synthesize(announcement);
                        }
                    } else {
                        // Without an engine the state goes back to 257, so later texts are not
                        // rejected as already in progress.
                        modelClient.setState(257);
                        ZLogger.w("TTS Engine was not set");
                    }
                }
                break;
            default:
                if (ModelClient.DBG) {
                    ZLogger.d("receive message : " + msg.what);
                }
                break;
        }
    }
}
