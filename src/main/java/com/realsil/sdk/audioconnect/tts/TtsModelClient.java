/*
 * Drives spoken caller prompts for a connected earbud: it handles TTS events and acks from the
 * device, turns caller ids into texts, and either streams synthesized audio to the device or plays
 * it locally over SCO. A caller id leads to sendSpeakMessage, TtsHandler prepares the synthesis on
 * its own thread, and the engine result queues an AacSendTask or PcmPlayTask on a single-thread
 * executor. A send task blocks on sessionLock, ackLock and pauseLock while event and ack packets
 * move the state field and wake it. abortTts is the shared reset: it returns the state to 257 and
 * wakes every waiter.
 */
package com.realsil.sdk.audioconnect.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import audio.aac.AacEncoder;

import client.TtsClientCore;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.protocol.CommandContract;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.core.transportlayer.Command;
import com.realsil.sdk.bbpro.core.transportlayer.TransportLayerPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.bbpro.internal.UserTask;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;

import app.contacts.ContactNameHelper;

import event.CallerIdInfo;
import event.LanguageReport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import packet.FrameBuilder;

import engine.EngineHolder;

public class TtsModelClient extends ModelClient<TtsCallback> implements TtsClientCore {
    public static final int ZERO_INDEX = 0;

    // 0x0101: origin state
    public volatile int state = 257;

    public TtsInfo ttsInfo;
    /**
     * ackLock and ackReceived let sendAndWaitAck block until processAckPacket, resumeSession or
     * abortTts reports an ack.
     */
    public final Object ackLock = new Object();
    /**
     * pauseLock guards paused; the frame loops wait on it while the device is busy, and
     * resumeSession or abortTts wakes them.
     */
    public final Object pauseLock = new Object();
    /**
     * sessionLock wakes TtsSendTask.run out of its wait for the session-prepared packet, a
     * rejected open or an abort.
     */
    public final Object sessionLock = new Object();
    public boolean ackReceived;
    public BaseTtsEngine engine;
    public final TtsEngineListener engineListener;
    /**
     * Language byte from the device's prompt report; TtsHandler treats 2 as Chinese, 0 as
     * following the locale, and the default 1, like any other value, as English.
     */
    public byte language = 0x01;

    /**
     * Set by abortTts and cleared at the start of each TtsSendTask.run; the frame loops stop
     * sending once it is true.
     */
    public boolean aborted = false;

    /**
     * Counts caller id reports since the last reset: numbers are spoken only on the first report,
     * and names only while the count is at most 2.
     */
    public int callerIdCount = 0; // 来电id数目
    public String callerId = null;

    /**
     * When true, audio goes to the device as AAC frames; when false, caller ids are ignored and
     * engine results are played locally over SCO as PCM.
     */
    public boolean socPlayEnable = true;
    /**
     * Keeps PcmPlayTask replaying its file until onAborted, onCompleted or abortTts clears it.
     */
    public boolean playAgain;
    public boolean paused;

    public final String ttsDir;
    public final AudioManager audioManager;
    public final HandlerThread handlerThread;
    public final TtsHandler handler;
    /**
     * One worker with an unbounded queue, so send tasks run one after another in order;
     * AbortPolicy only rejects tasks once close has shut the pool down.
     */
    public final ThreadPoolExecutor executor;

    public TtsModelClient(Context context) {
        super(context);
        engineListener = new TtsEngineListener(this);

        if (DBG) ZLogger.v("init TtsModelClient");
        setState(257);
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // ttsDir ends with a slash because file paths are built by plain concatenation, as in
        // ttsDir + fileName + ".aac".
        ttsDir = mContext.getExternalFilesDir(null) + "/tts/";

        // Handler messages run on this dedicated thread, keeping file checks and synthesis
        // requests off the caller's thread.
        handlerThread = new HandlerThread("tts-thread");
        handlerThread.start();
        handler = new TtsHandler(this, handlerThread.getLooper());
        executor = new ThreadPoolExecutor(1, 1, 1000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new ThreadPoolExecutor.AbortPolicy());

        // setup is called last, so the handler, executor and audio manager already exist when it
        // runs.
        setup(BeeProManager.getInstance(mContext));
    }

    public static TtsModelClient getInstance() {
        return TtsClientCore.getModelClient();
    }

    @Override
    public final int getVendorCmd() {
        return 0;
    }

    @Override
    public final int getVendorEvent() {
        return 0;
    }

    /**
     * Dispatches on opcode: 14 carries session control, 23 the prompt language, 5 a caller id and
     * 15 a resume; any other opcode returns false.
     */
    @Override
    public final boolean processEventPacket(TransportLayerPacket packet) {
        boolean ret = true;
        short eventId = packet.getOpcode();
        byte[] parameters = packet.getParameters();
        byte[] payload = packet.getPayload();

        switch (eventId) {
            case 14:
                mixInTtsProcess(parameters);
                break;
            case 23:
                if (VDBG) {
                    ZLogger.v(">> EVENT_REPORT_PROMPT_LANGUAGE");
                }
                LanguageReport rp = new LanguageReport();
                // A payload that fails to parse is dropped without touching ttsInfo or the
                // callbacks.
                if (!rp.parse(payload)) {
                    rp = null;
                }
                if (rp != null) {
                    // The raw code and data are stored as reported, before the code is mapped.
                    TtsInfo info = getTtsInfo();
                    int cmdSetVersion = getCmdSetVersion();
                    byte languageCode = rp.languageCode;
                    info.rawLanguage = languageCode;
                    info.languageData = rp.languageData;
                    // the soc numbers its languages differently depending on the command set version
                    int mappedLanguage;
                    // For example, code 1 becomes 2 (Chinese in TtsHandler) under any version
                    // other than 256 or 257, but stays 1 (English) under those two; unknown codes
                    // map to 0, which follows the device locale.
                    if (cmdSetVersion != 256 && cmdSetVersion != 257) {
                        if (languageCode == 0) {
                            mappedLanguage = 1;
                        } else if (languageCode == 1) {
                            mappedLanguage = 2;
                        } else if (languageCode == 2) {
                            mappedLanguage = 3;
                        } else if (languageCode == 3) {
                            mappedLanguage = 4;
                        } else {
                            mappedLanguage = 0;
                        }
                    } else if (languageCode == 1) {
                        mappedLanguage = 1;
                    } else if (languageCode == 2) {
                        mappedLanguage = 2;
                    } else if (languageCode == 3) {
                        mappedLanguage = 3;
                    } else if (languageCode == 4) {
                        mappedLanguage = 4;
                    } else {
                        mappedLanguage = 0;
                    }
                    info.language = (byte) mappedLanguage;
                    ZLogger.v(getTtsInfo().toString());
                    // The copy in the language field is what TtsHandler reads for later requests.
                    this.language = getTtsInfo().language;
                    updateUserTasks(UUID_TTS_REGISTER_MODEL, (byte) 0);
                    if (mCallbacks != null && mCallbacks.size() > 0) {
                        for (TtsCallback callback : mCallbacks) {
                            callback.onTtsInfoReported(getTtsInfo());
                        }
                    } else {
                        ZLogger.v(VDBG, "no callback registered");
                    }
                }
                break;
            case 5:
                if (VDBG) {
                    ZLogger.v("EVENT_CALLER_ID");
                }
                // Parsing and dispatch run under this object's monitor, the same lock held by
                // setState, handleCallerNumber and the name branch of handleCallerId.
                synchronized (this) {
                    CallerIdInfo info = CallerIdInfo.parse(parameters);
                    if (info != null) {
                        handleCallerId(info.type, info.number);
                    }
                }
                break;
            case 15:
                if (DBG) {
                    ZLogger.v(">> EVENT_RESUME_TTS");
                }
                boolean isResume = false;
                // The payload holds a little-endian 16-bit value: bytes 0x0F 0x00 give 15 and
                // resume. The 0xffff mask drops the sign bits that payload[1] << 8 brings in for a
                // negative byte, and payloads shorter than 2 bytes never resume.
                if (payload.length >= 2) {
                    isResume = (((payload[0] & 0xff) | (payload[1] << 8)) & 0xffff) == 15;
                }
                if (isResume) {
                    resumeSession();
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Handles acks for ids 22, 21 and 11. Acks for 11, the TTS data command, are dispatched on the
     * current state, and every recognized id returns true, even when the state leaves the ack
     * unhandled.
     */
    @Override
    public final boolean processAckPacket(AckPacket packet) {
        boolean handled = true;
        short ackId = packet.getToAckId();
        byte status = packet.getStatus();

        switch (ackId) {
            case 22:
                // A successful ack for 22 is followed by a language query, so the device reports
                // its prompt language after that command.
                if (status == 0) {
                    queryPromptLanguage();
                }
                notifyOperationComplete(1, status);
                break;
            case 21:
                // A failed query brings no event 23, so the registration task is updated here
                // instead of in the event handler.
                if (status != 0) {
                    updateUserTasks(UUID_TTS_REGISTER_MODEL, (byte) 0);
                }
                notifyOperationComplete(2, status);
                break;
            case 11:
                switch (state) {
                    // In the idle state, an ack for 11 belongs to no session, such as the
                    // set-connected packet sent by registerModel, and is left unhandled.
                    case 257:
                        handled = false;
                        break;
                    case 514:
                        if (status == 0) {
                            notifyAckReceived();
                        } else {
                            // A rejected session open moves to 260 and wakes both the sessionLock
                            // waiter in TtsSendTask.run and the waiter in sendAndWaitAck, so the
                            // task stops instead of waiting out its 30 seconds.
                            if ((state & 0x202) == 514) {  //发送错误
                                setState(260);
                                try {
                                    synchronized (sessionLock) {
                                        sessionLock.notifyAll();
                                    }
                                } catch (Exception e) {
                                    ZLogger.w(e.toString());
                                }
                            } else {
                                setState(260);
                            }

                            notifyAckReceived();
                        }
                        break;
                    // During preparation or transfer, every status releases the ack waiter so the
                    // frame loop moves on. Only busy (4) also calls pauseSession, which takes
                    // effect only in 516 and then makes the next frame wait up to 60 seconds for a
                    // resume.
                    case 515:
                    case 516:
                        if (status == 0) {
                            if (ModelClient.DBG) {
                                ZLogger.v("ACK_SUCCESS");
                            }
                            notifyAckReceived();
                        } else if (status == 4) {  //busy
                            if (ModelClient.DBG) {
                                ZLogger.d("ACK_STATUS_BUSY, wait to resume");
                            }
                            pauseSession();
                            notifyAckReceived();
                        } else if (status == 5) { //发送错误
                            if (ModelClient.DBG) {
                                ZLogger.d("ACK_ERROR");
                            }
                            notifyAckReceived();
                        } else {
                            if (ModelClient.DBG) {
                                ZLogger.d("ack status=" + (int) status);
                            }
                            notifyAckReceived();
                        }

                        break;
                    default:
                        if (ModelClient.DBG) {
                            ZLogger.d(String.format("ignore ack when state：0x%04X", state));
                        }
                        break;
                }
                break;
            default:
                return false;
        }
        if (!handled) {
            if (mCallbacks != null && mCallbacks.size() > 0) {
                for (TtsCallback callback : mCallbacks) {
                    // no callback is notified for this ack
                }
            } else {
                if (VDBG) {
                    ZLogger.v("no Tts callback registered");
                }
            }
        }
        return true;
    }

    /**
     * Queues a registration task. For any command set version below 256, it first sends packet 11
     * with byte 2 and calls waitTaskComplete(20L); then it queries the prompt language and waits
     * for the task to complete.
     */
    @Override
    public final BeeError registerModel() {
        super.registerModel();
        UserTask registerTts = new UserTask(0, UUID_TTS_REGISTER_MODEL) {
            @Override
            public final void run() {
                super.run();
                int verNumber = getCmdSetVersion();
                boolean needKeepConnect = false;
                switch (verNumber) {
                    case 0:
                    case 1:
                        needKeepConnect = false;
                        break;
                    case 256:
                    case 257:
                    case 258:
                        needKeepConnect = true;
                        break;
                    default:
                        if (verNumber >= 259) {
                            needKeepConnect = true;
                        }
                        break;
                }
                if (!needKeepConnect) {
                    ZLogger.v(DBG, "set tts connected");
                    startSubTask(false);
                    byte[] data = CommandContract.buildPacket((short) 11, (byte) 2);
                    BeeError res = sendVendorData(data);
                    // If a send fails, the subtask is stopped and the task returns early, so
                    // registration ends without the language query.
                    if (res.code != 0) {
                        stopSubTask();
                        ZLogger.w("setTtsConnected failed");
                        return;
                    }
                    waitTaskComplete(20L);
                }

                ZLogger.v(DBG, "load soc language");
                startSubTask(true);
                BeeError res = queryPromptLanguage();
                if (res.code != 0) {
                    stopSubTask();
                    ZLogger.w("load soc language failed");
                    return;
                }
                waitTaskComplete();

                // removeTask runs only on the success path; the early returns above stop the
                // subtask but leave the task in place.
                removeTask(this);

                if (mCallbacks != null && mCallbacks.size() > 0) {
                    for (TtsCallback callback : mCallbacks) {
                        // no callback is notified after registration
                    }
                } else {
                    ZLogger.v(VDBG, "no callback registered");
                }
            }
        };
        return execute(registerTts);
    }

    /**
     * abortTts runs before the thread quits, so pending synthesis messages are removed and a task
     * blocked on any lock is woken. After shutdown, already queued tasks still run, but new
     * execute calls throw RejectedExecutionException.
     */
    @Override
    public void close() {
        if (DBG) ZLogger.d("close");
        super.close();
        abortTts();

        if (handlerThread != null) {
            handlerThread.quit();
        }

        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Binds the engine's callback to this client's listener so engine results reach
     * TtsEngineListener. A null engine leaves engine null, and TtsHandler then resets the state to
     * 257 for each request. Every call sets socPlayEnable back to true.
     */
    public final void setEngine(EngineHolder holder) {
        engine = holder.engine;
        socPlayEnable = true;
        if (engine != null) {
            engine.init(mContext);
            engine.callback = engineListener;
        }
    }

    /**
     * @param audiourl 生成tts 所需的字符
     */
    public final void sendSpeakMessage(String audiourl) {
        // Message 1, with the text as obj, is the only message TtsHandler acts on; messages are
        // handled in order on tts-thread.
        if (handler != null) {
            Message msg = handler.obtainMessage(1, -1, -1, audiourl);
            handler.sendMessage(msg);
        } else {
            if (DBG) {
                ZLogger.d("handler is null, can't send message");
            }
        }
    }

    /**
     * Created lazily on first use; event 23 fills it and passes the same object to the callbacks.
     */
    public final TtsInfo getTtsInfo() {
        if (ttsInfo == null)
            ttsInfo = new TtsInfo();
        return ttsInfo;
    }

    /**
     * Idle or finished states are 257 to 260 (0x101 to 0x104) and in-progress ones are 513 to 516
     * (0x201 to 0x204), so several callers test bit 0x200 or mask with 0x202 instead of comparing
     * exactly.
     */
    public final synchronized void setState(int state) {
        if (DBG) {
            StringBuilder sb = new StringBuilder();
            switch (state) {
                case 257:
                    sb.append("STA_ORIGIN_STATE");
                    break;
                case 513:
                    sb.append("STATE_SYNTHESIZE_TTS");
                    break;
                case 514:
                    sb.append("STATE_TTS_OPEN_SESSION");
                    break;
                case 515:
                    sb.append("STATE_TTS_SESSION_PREPARED");
                    break;
                case 516:
                    sb.append("STATE_TTS_SEND_ENCODED_DATA");
                    break;
                case 258:
                    sb.append("STATE_TTS_SESSION_CLOSED");
                    break;
                case 259:
                    sb.append("STATE_TTS_SESSION_ABORTED");
                    break;
                case 260:
                    sb.append("STATE_TTS_OPEN_SESSION_FAILED");
                    break;
                default:
                    sb.append("Unknown");
                    break;
            }
            ZLogger.v(String.format("[TTS] 0x%04X > 0x%04x(%s)", this.state, state, sb.toString()));
        }
        this.state = state;
    }

    public final synchronized int getState() {
        return state;
    }

    /**
     * Drops the report when local SCO play is selected, when a session is in progress (state 514,
     * 0x202, has bit 0x200, while 258, 0x102, does not) or when the text is empty. Type 0 is a
     * number handled by handleCallerNumber; any other type is spoken as a name.
     */
    public final void handleCallerId(byte type, String phone) {
        if (!socPlayEnable) {
            ZLogger.w("ignore caller id, socPlayEnable=" + socPlayEnable);
            return;
        } else {
            // 0x200: a tts session is in progress
            if ((state & 0x200) == 0x200) {
                if (DBG) {
                    ZLogger.d(String.format("is STA_TTS_MASK, ignore: 0x%04X", state));
                }
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                ZLogger.d("caller id can't not be null");
                return;
            } else {
                // The count grows on every report that passes the checks above, before the type is
                // looked at, so the first number report sees a count of 1.
                ++callerIdCount;
                if (DBG) {
                    ZLogger.d(String.format(Locale.US, "(%d) 0x%02X : phone=%s", callerIdCount, type, phone));
                }
                switch (type) {
                    case 0:
                        handleCallerNumber(phone);
                        break;
                    default:
                        synchronized (this) {
                            // Names are spoken only while the count is at most 2, and the count is
                            // then reset, so the next name report counts from 1 again.
                            if (callerIdCount <= 2) {
                                callerIdCount = 0;
                                ZLogger.v(VDBG, "mCallerIdCount: " + callerIdCount);
                                // strip characters that are not allowed in file names
                                StringBuilder sb = new StringBuilder();
                                // Every character of the pattern string is removed, brackets
                                // included, because contains tests single characters: "A/B?"
                                // becomes "AB", and a name made only of such characters is
                                // dropped.
                                for (int i = 0, SIZE = phone.length(); i < SIZE; i++) {
                                    char c = phone.charAt(i);
                                    if (!("[/\\:*\"<>|?]".contains(String.valueOf(c)))) {
                                        sb.append(c);
                                    }
                                }
                                phone = sb.toString();
                                if (!TextUtils.isEmpty(phone)) {
                                    if (VDBG) {
                                        ZLogger.d("save contact : " + phone);
                                    }
                                    sendSpeakMessage(phone);
                                }
                            }
                            break;
                        }
                }
            }
        }
    }

    /**
     * Resets everything a request may leave behind: pending handler messages, state 257, caller id
     * counters and flags. It then wakes the sessionLock, pauseLock and ackLock waiters, so a send
     * task blocked in any of them returns and sees aborted. Finally it restores normal audio mode
     * and stops SCO if it is on. TtsSendTask.run calls it at the end of every run.
     */
    public final void abortTts() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        setState(257);
        callerIdCount = 0;
        callerId = null;
        aborted = true;
        playAgain = false;
        synchronized (sessionLock) {
            sessionLock.notifyAll();
        }
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        notifyAckReceived();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * Setting the flag under ackLock means a sender that has not yet reached wait sees ackReceived
     * as true and skips waiting.
     */
    public final void notifyAckReceived() {
        try {
            synchronized (ackLock) {
                ackReceived = true;
                ackLock.notifyAll();
            }
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
    }

    /**
     * Only pauses while frames are being sent (516); the frame loops check paused before each
     * frame, not during a send.
     */
    public final void pauseSession() {
        if (state == 516) {
            synchronized (pauseLock) {
                paused = true;
            }
        } else {
            ZLogger.v(DBG, String.format("ignore pause cmd when tts state: 0x%04X", state));
        }
    }

    /**
     * Besides clearing paused, it also marks the ack as received, so a sender blocked in
     * sendAndWaitAck is released at once.
     */
    public final void resumeSession() {
        if (state == 516) {
            synchronized (pauseLock) {
                paused = false;
                pauseLock.notifyAll();
            }
            synchronized (ackLock) {
                ackReceived = true;
                ackLock.notifyAll();
            }
        } else {
            ZLogger.v(String.format("ignore pause cmd when tts state: 0x%04X", state));
        }
    }

    /**
     * Session control for command set versions below 256: type 0 means the device is ready for
     * data, and type 1 aborts.
     */
    public final void handleTtsPacket(byte[] pkt) {
        if (pkt == null || pkt.length < 1) {
            return;
        }
        switch (pkt[0]) {
            case 0:
                if (DBG) {
                    ZLogger.d("TYPE_SEND_TTS");
                }
                // The 0x202 mask matches 514 and 515 but not 513 or 516 (515 & 0x202 is 0x202,
                // while 516 & 0x202 is 0x200); moving to 515 and waking sessionLock ends the wait
                // in TtsSendTask.run.
                if ((state & 0x202) == 514) {
                    setState(515);
                    try {
                        synchronized (sessionLock) {
                            //session prepared, notify to open session
                            sessionLock.notifyAll();
                        }
                    } catch (Exception e) {
                        ZLogger.w(e.toString());
                    }
                } else {
                    if (DBG) {
                        ZLogger.d(String.format("ignore TYPE_SEND_TTS: 0x%04X", state));
                    }
                }
                break;
            case 1:
                if (DBG) {
                    ZLogger.d("TYPE_ABORT_TTS");
                }
                abortTts();
                break;
            default:
                if (DBG) {
                    ZLogger.w("invalid type : " + (int) pkt[0]);
                }
        }
    }

    /**
     * Session control for version 256 and above: types 0 and 4 are only logged, 1 and 2 pause and
     * resume the frame loop, 5 marks the session prepared as type 0 does in handleTtsPacket, and 3
     * aborts.
     */
    public final void handleTtsPacketV2(byte[] pkt) {
        if (pkt == null || pkt.length < 1) {
            return;
        }
        switch (pkt[0]) {
            case 0:
                if (DBG) {
                    ZLogger.d("TYPE_OPEN_SESSION");
                }
                break;
            case 1:
                if (DBG) {
                    ZLogger.d("TYPE_PAUSE_SESSION");
                }
                pauseSession();
                break;
            case 2:
                if (DBG) {
                    ZLogger.d("TYPE_RESUME_SESSION");
                }
                resumeSession();
                break;
            case 4:
                if (DBG) {
                    ZLogger.d("TYPE_CLOSE_SESSION");
                }
                break;
            case 5:
                if (DBG) {
                    ZLogger.d("TYPE_SEND_ENCODED_DATA");
                }
                if ((state & 0x202) == 514) {
                    setState(515);
                    try {
                        synchronized (sessionLock) {
                            //session prepared, notify to open session
                            sessionLock.notifyAll();
                        }
                    } catch (Exception e) {
                        ZLogger.w(e.toString());
                    }
                } else {
                    if (DBG) {
                        ZLogger.d(String.format("ignore TYPE_SEND_ENCODED_DATA: 0x%04X", state));
                    }
                }
                break;
            case 3:
                if (DBG) {
                    ZLogger.d("TYPE_ABORT_TTS");
                }
                abortTts();
                break;
            default:
                if (DBG) {
                    ZLogger.w("invalid type : " + (int) pkt[0]);
                }
        }
    }

    /**
     * Only the first report after a reset (count 1) is spoken. '+' is removed before the contact
     * lookup, so "+123" is looked up as "123" and spoken that way when no contact name is found.
     */
    public final synchronized void handleCallerNumber(String number) {
        if (callerIdCount != 1) {
            ZLogger.v("ignore callerId: " + callerId + ", getCallerIdNum =" + callerIdCount);
        } else {
            callerId = number.replace("+", "");
            ZLogger.v("save callerId: " + callerId);

            final String name = ContactNameHelper.getContactName(mContext, callerId);
            if (name != null) {
                sendSpeakMessage(name);
            } else {
                sendSpeakMessage(callerId);
            }
        }
    }

    /**
     * The command set version decides which type numbering the session packet uses.
     */
    private void mixInTtsProcess(byte[] pkt) {
        if (getCmdSetVersion() < 256) {
            handleTtsPacket(pkt);
        } else {
            handleTtsPacketV2(pkt);
        }
    }

    /**
     * Sends command 21 with event 23 named as the reply, which processEventPacket parses into
     * ttsInfo.
     */
    public final BeeError queryPromptLanguage() {
        return sendVendorData(new Command.Builder().writeType(2).packet((short) 21, null)
                .eventId((short) 23).build());
    }

    /**
     * Blocks for at most 5 seconds. A failed send returns at once, and a timeout is not reported,
     * so callers carry on as if acked. The flag is cleared before sending so that an ack arriving
     * before the wait is still seen.
     */
    public final void sendAndWaitAck(byte[] data) {
        ackReceived = false;
        if (sendVendorData(data).code == 0) {
            synchronized (ackLock) {
                if (!ackReceived) {
                    try {
                        ackLock.wait(5000L);
                    } catch (InterruptedException e) {
                        ZLogger.w(e.toString());
                    }
                }
            }
        }
    }

    /**
     * Base send flow run on the executor: load the file, open a session, wait for the device, send
     * frames, report the end and reset. Subclasses supply openSession and handleFrames.
     */
    public class TtsSendTask implements Runnable {
        public final String fileName;
        public BufferedInputStream inputStream;

        public TtsSendTask(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public final void run() {
            // The assignment clears the aborted flag left by the previous abortTts and always
            // yields false, so success depends only on getInputStream; even PcmPlayTask needs the
            // .aac file to exist.
            boolean success = (aborted = false) || getInputStream(fileName);
            if (!success) {
                ZLogger.w("load aac file failed");
                abortTts();
                return;
            }

            success = openSession();
            if (!success) {
                ZLogger.w("session open failed");
                abortTts();
                return;
            }

            if (DBG) {
                ZLogger.v(String.format("session open sent, mState= 0x%04X", state));
            }

            // Waits up to 30 seconds on sessionLock for the device to report readiness (515). The
            // state is checked again under the lock, so a notify sent before the wait began is not
            // missed.
            if (getState() == 514) {
                try {
                    ZLogger.d("wait to open session");
                    synchronized (sessionLock) {
                        if (getState() == 514) {
                            sessionLock.wait(30 * 1000);
                        }
                    }
                } catch (InterruptedException e) {
                    ZLogger.w(e.toString());
                }
            } else if (getState() == 260) {
                ZLogger.w("open session failed");
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ZLogger.w(e.toString());
                }
                abortTts();
                return;
            }

            if (DBG) {
                ZLogger.v(String.format("session open complete, mState= 0x%04X", state));
            }

            // After the wait, 515 means ready and 260 a rejected open; anything else, such as a
            // state still 514 after 30 seconds, is treated as a timeout and ends with onAborted
            // unless already aborted.
            if (getState() == 515) {
                if (handleFrames()) {
                    if (aborted) {
                        ZLogger.d("already aborted");
                    } else {
                        onCompleted();
                    }
                } else {
                    ZLogger.w("handleFrames failed");
                    if (aborted) {
                        ZLogger.d("already aborted");
                    } else {
                        onAborted();
                    }
                }
            } else if (getState() == 260) {
                ZLogger.w("open session failed");
            } else {
                ZLogger.w("wait session open timeout");
                if (aborted) {
                    ZLogger.d("already aborted");
                } else {
                    onAborted();
                }
            }

            BufferedInputStream stream = inputStream;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    ZLogger.w(e.toString());
                }
            }
            ZLogger.d("send tts data finished.");
            // abortTts always runs last, so the state returns to 257 and the next queued task
            // starts from idle.
            abortTts();
        }

        /**
         * Subclasses override these two methods to tell the device how the session ended; the base
         * versions only record 259 or 258.
         */
        public void onAborted() {
            setState(259);
        }

        public void onCompleted() {
            setState(258);
        }

        /**
         * Opens ttsDir + fileName + ".aac"; the stream stays in inputStream for openSession and
         * handleFrames and is closed at the end of run.
         */
        boolean getInputStream(String fileName) {
            if (fileName == null) {
                if (DBG) {
                    ZLogger.w("fileName invalid");
                }
                return false;
            }

            if (DBG) {
                ZLogger.v("getInputStream with fileName : " + fileName);
            }

            final File file = new File(ttsDir + fileName + ".aac");
            inputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                ZLogger.w("FileNotFoundException");
            }

            boolean success = (inputStream != null);
            if (success) {
                try {
                    ZLogger.d(DBG, "inputStream.available():" + inputStream.available());
                } catch (IOException e) {
                    ZLogger.w(e.toString());
                }
            } else {
                if (DBG) {
                    ZLogger.w("getInputStream fail");
                }
            }
            return success;
        }

        public boolean handleFrames() {
            throw null;
        }

        public boolean openSession() {
            throw null;
        }
    }

    /**
     * Plays the synthesized PCM file locally over Bluetooth SCO instead of sending it; its session
     * steps reach 515 without any exchange with the device.
     */
    public final class PcmPlayTask extends TtsSendTask {
        public PcmPlayTask(String fileName) {
            super(fileName);
        }

        @Override
        public final boolean openSession() {
            setState(514);
            setState(515);
            // playAgain makes handleFrames replay the file until abortTts or onAborted clears it
            // from another path.
            playAgain = true;
            return true;
        }

        @Override
        public final boolean handleFrames() {
            setState(516);
            paused = false;
            ZLogger.d("isBluetoothScoAvailableOffCall: " + audioManager.isBluetoothScoAvailableOffCall());
            ZLogger.d("isBluetoothScoOn: " + audioManager.isBluetoothScoOn());
            // Communication mode with SCO on routes the track to the headset; abortTts later
            // restores normal mode and stops SCO.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);

            String pcmFilePath = ttsDir + fileName + ".pcm";
            File file = new File(pcmFilePath);
            // The whole .pcm file is loaded into memory in one read.
            byte[] bytes = new byte[(int) file.length()]; //字节数组

            try {
                FileInputStream fis = new FileInputStream(file);
                fis.read(bytes);
                fis.close();
            } catch (FileNotFoundException e) {
                ZLogger.w(e.toString());
                return false;
            } catch (IOException e) {
                ZLogger.w(e.toString());
                return false;
            }

            // Playback is 16 kHz, mono, 16-bit PCM, with the platform's minimum buffer size for
            // that format, written in streaming mode.
            int bufsize = AudioTrack.getMinBufferSize(16000,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            ZLogger.v(DBG, "play " + pcmFilePath + ",bufsize=" + bufsize);

            AudioTrack at = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufsize, AudioTrack.MODE_STREAM);
            at.play();
            at.write(bytes, 0, bytes.length);
            at.stop();
            at.release();

            // Each replay calls handleFrames again, which repeats the SCO setup and reloads the
            // file, until playAgain turns false.
            if (playAgain) {
                ZLogger.d("play again");
                handleFrames();
            } else {
                ZLogger.d("play complete");
            }

            return true;
        }

        @Override
        public final void onAborted() {
            super.onAborted();
            playAgain = false;
        }

        /**
         * Completion only clears playAgain; state 258 is not set here, and abortTts then returns
         * the state to 257.
         */
        @Override
        public final void onCompleted() {
            playAgain = false;
        }
    }

    /**
     * Sends an AAC file to the device: a 10-byte header opens the session, and then each
     * length-prefixed frame is split into chunks of up to 512 bytes, each sent and acked in turn.
     */
    public final class AacSendTask extends TtsSendTask {
        public int totalLen;
        public int frameNum;

        public AacSendTask(String fileName) {
            super(fileName);
        }

        @Override
        public final boolean openSession() {
            setState(514);
            // aac header: bytes 1-3 hold the total length, bytes 4-5 the frame count
            byte[] aacHeader = new byte[10]; //字节数组
            try {
                int headerLen = inputStream.read(aacHeader);
                if (headerLen != 10) {
                    ZLogger.w("read header failed.");
                    return false;
                }
                if (DBG) {
                    ZLogger.d(String.format(Locale.US, "header:(%d)%s", headerLen, DataConverter.bytes2Hex(aacHeader)));
                }
                // Both values are big-endian: header bytes 1 to 3 of 00 12 34 give totalLen 0x1234
                // = 4660, and bytes 4 and 5 of 00 20 give frameNum 32; both appear only in logs.
                totalLen = ((aacHeader[1] << 16 & 0xFFFFFF) | (aacHeader[2] << 8 & 0xFFFFFF) | (0xFFFFFF & aacHeader[3]));
                frameNum = ((((aacHeader[4] << 8) | aacHeader[5] & 0xFF)) & 0xFFFF);
                ZLogger.d(String.format(Locale.US, "totalLen=%d(%06X), frameNum=%d(%04X)", totalLen, totalLen, frameNum, frameNum));
                // send to soc
                byte[] openSessionData = FrameBuilder.build(0, 0, aacHeader.length, aacHeader);
                byte[] data = CommandContract.buildPacket((short) 11, openSessionData);
                // The header goes out as frame type 0. True is returned whatever the ack says, and
                // run then waits for the device's session event.
                sendAndWaitAck(data);
                return true;
            } catch (IOException e) {
                ZLogger.w(e.toString());
            }
            return false;
        }

        /**
         * Each frame on disk starts with a 2-byte big-endian length, which is kept in the sent
         * frame: bytes 01 20 give 288, so 290 bytes are sent. The loop ends at the trailer, at end
         * of file or on abort; a pause lasting 60 seconds without a resume returns false.
         */
        @Override
        public final boolean handleFrames() {
            setState(516);
            // paused is cleared first, so a pause left over from an earlier session does not hold
            // back the first frame.
            paused = false;
            //读出二帧头数组，移除头
            byte[] twoByteHeader = new byte[2]; //字节数组
            int frameNumIndex = 0;
            boolean isEnd = false;

            // aborted is checked in the loop condition, so abortTts from another thread stops the
            // loop before the next frame is read.
            while (!aborted && !isEnd) {
                try {
                    if (inputStream.read(twoByteHeader) == -1) {
                        ZLogger.w("no data to send.");
                        break;
                    }
                    //结束帧
                    if (Arrays.equals(AacEncoder.AAC_TRAILER, twoByteHeader)) {
                        ZLogger.d("find tailer");
                        isEnd = true;
                        break;
                    }
                    //二帧头长度
                    int twoByteHeaderNum = ((twoByteHeader[0] << 8) & 0xff00) | (twoByteHeader[1] & 0xff);
                    byte[] oneFrame = new byte[twoByteHeaderNum + 2];
                    System.arraycopy(twoByteHeader, 0, oneFrame, 0, 2);

                    //读一帧
                    if (inputStream.read(oneFrame, 2, twoByteHeaderNum) != -1) {
                        // The pause check comes after the frame is read, so a paused frame is held
                        // and sent once the device resumes.
                        synchronized (pauseLock) {
                            if (paused) {
                                if (DBG) {
                                    ZLogger.v("wait trans Ack...");
                                }
                                try {
                                    // Waits up to 60 seconds; if still paused after that, the
                                    // frame is dropped and handleFrames fails, which leads run to
                                    // onAborted.
                                    pauseLock.wait(60 * 1000);
                                } catch (InterruptedException e) {
                                    ZLogger.w(e.toString());
                                }
                                if (paused) {
                                    if (DBG) {
                                        ZLogger.w("wait trans timeout");
                                    }
                                    return false;
                                }
                            }
                        }
                        if (aborted) {
                            ZLogger.w("already aborted, no need to send frame");
                            return false;
                        }
                        sendFrame(oneFrame, frameNumIndex, oneFrame.length);
                        frameNumIndex++;
                    }
                    // available() of 0 ends the loop, so a file without a trailer still finishes
                    // as a normal completion, and onCompleted then sends the trailer.
                    if (inputStream.available() == 0) {
                        ZLogger.d("available() == 0");
                        isEnd = true;
                        break;
                    }
                } catch (IOException e) {
                    ZLogger.w(e.toString());
                    return false;
                }
            }

            if (DBG) {
                ZLogger.v(String.format(Locale.US, "isEnd=%b, aborted=%b", isEnd, aborted));
            }
            return true;
        }

        /**
         * Chunk types are 5 for a frame that fits in one chunk, otherwise 6 first, 7 middle and 8
         * last. A 1200-byte frame goes out as 512 (type 6), 512 (type 7) and 176 (type 8), each
         * with its chunk index and each waiting for its own ack.
         */
        public final void sendFrame(byte[] oneFrame, int index, int length) {
            if (DBG) {
                ZLogger.v(String.format(Locale.US, "frame>%d/%d (%d)%s", index, frameNum, length, DataConverter.bytes2Hex(oneFrame)));
            }
            // 原始数据分包
            int oneByteHeaderFirst = 5;
            int oneByteHeaderFollow = 8;
            int oneByteHeaderMax = 512;
            int tempIndex = 0;
            int offset = 0;
            do {
                int remainLength = Math.max(length - offset, 0);
                int oneByteHeader;
                int tempLength;
                if (remainLength <= oneByteHeaderMax) {
                    oneByteHeader = tempIndex == 0 ? oneByteHeaderFirst : oneByteHeaderFollow;
                    tempLength = remainLength;
                } else {
                    oneByteHeader = tempIndex == 0 ? 0x06 : 0x07;
                    tempLength = oneByteHeaderMax;
                }
                byte[] tempData = new byte[tempLength];
                System.arraycopy(oneFrame, offset, tempData, 0, tempLength);
                byte[] temp = FrameBuilder.build(oneByteHeader, tempIndex, tempLength, tempData);
                // The bytes 11 and 0 are written by hand in front of the built frame instead of
                // going through CommandContract.buildPacket.
                byte[] data = new byte[temp.length + 2];
                data[0] = 11;
                data[1] = 0;
                System.arraycopy(temp, 0, data, 2, temp.length);
                sendAndWaitAck(data);
                tempIndex++;
                offset += tempLength;
            } while (offset <= length - 1);
        }

        /**
         * After recording 259, tells the device the session is aborted with an empty type 3 frame.
         */
        @Override
        public final void onAborted() {
            super.onAborted();
            byte[] reqData = FrameBuilder.build(3, 0, 0, null);
            byte[] data = CommandContract.buildPacket((short) 11, reqData);
            sendAndWaitAck(data);
        }

        /**
         * Ends the session with a type 4 frame carrying the 2-byte AAC trailer; state 258 is not
         * set here.
         */
        @Override
        public final void onCompleted() {
            if (DBG) {
                ZLogger.v("tailer:" + DataConverter.bytes2Hex(AacEncoder.AAC_TRAILER));
            }
            byte[] reqData = FrameBuilder.build(4, 0, 2, AacEncoder.AAC_TRAILER);
            byte[] data = CommandContract.buildPacket((short) 11, reqData);
            sendAndWaitAck(data);
        }
    }

    /**
     * Sends a file unchanged, in packets of up to 512 bytes, each tagged with its position in the
     * stream.
     */
    public final class RawSendTask extends TtsSendTask {
        public RawSendTask(String fileName) {
            super(fileName);
        }

        @Override
        public final boolean openSession() {
            setState(514);
            byte[] data = CommandContract.buildPacket((short) 11, new byte[]{0x00, 0x00});
            // Unlike AacSendTask, it does not wait for an ack; only the send result counts, and
            // run then waits for the session event.
            return sendVendorData(data).code == 0;
        }

        @Override
        public final boolean handleFrames() {
            setState(516);
            paused = false;
            int oneFrameSize = 512;
            byte[] oneFrame = new byte[oneFrameSize]; //字节数组
            int readNum;
            int packageCnt = 0;
            boolean isEnd = false;
            boolean startFrame = true;

            do {
                try {
                    readNum = inputStream.read(oneFrame);
                    packageCnt++;
                    // isEnd is taken right after each read, so the packet that empties the stream
                    // is marked last. A 1100-byte file goes out as 512 (type 1), 512 (type 2) and
                    // 76 (type 3); a file of exactly 512 bytes goes out as a single type 0 packet.
                    isEnd = (inputStream.available() == 0);
                    if (readNum == -1) {
                        ZLogger.i("no data to send.");
                        // continue in a do-while jumps to the loop condition, and isEnd is already
                        // true at end of file, so the loop ends there.
                        continue;
                    }
                    synchronized (pauseLock) {
                        if (paused) {
                            if (VDBG) {
                                ZLogger.v("wait trans Ack...");
                            }
                            try {
                                pauseLock.wait(60 * 1000);
                            } catch (InterruptedException e) {
                                ZLogger.w(e.toString());
                            }
                            if (paused) {
                                if (VDBG) {
                                    ZLogger.w("wait trans timeout");
                                }
                                return false;
                            }
                        }
                    }
                    if (aborted) {
                        ZLogger.w("already aborted, no need to send frame");
                        return false;
                    } else {
                        byte[] buff = new byte[readNum];
                        System.arraycopy(oneFrame, 0, buff, 0, readNum);
                        // 0: single packet, 1: first, 2: middle, 3: last
                        int type = 2;
                        if (startFrame) {
                            type = isEnd ? 0 : 1;
                            startFrame = false;
                        } else if (isEnd) {
                            type = 3;
                        }
                        // Packet layout: bytes 11 and 0, then 1, then the type, then the data.
                        byte[] reqData = new byte[readNum + 4];
                        reqData[0] = 11;
                        reqData[1] = 0;
                        reqData[2] = 1;
                        reqData[3] = (byte) type;
                        System.arraycopy(buff, 0, reqData, 4, readNum);
                        if (DBG) {
                            ZLogger.v("packetNum=" + packageCnt + ", type, " + type + ": " + DataConverter.bytes2Hex(reqData));
                        }
                        sendAndWaitAck(reqData);
                    }
                } catch (IOException e) {
                    ZLogger.w(e.toString());
                    return false;
                }
            } while (!isEnd && !aborted);

            ZLogger.v(String.format(Locale.US, "isEnd=%b, aborted=%b", isEnd, aborted));
            return true;
        }
    }
}
