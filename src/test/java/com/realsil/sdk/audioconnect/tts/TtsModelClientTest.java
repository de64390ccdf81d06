package com.realsil.sdk.audioconnect.tts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import app.tts.BaiduTtsEngine;

import audio.aac.AacCodecHost;

import client.TtsClientCore;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BeeProParams;
import com.realsil.sdk.bbpro.ConnectionParameters;
import com.realsil.sdk.bbpro.EarbudsStandIn;
import com.realsil.sdk.bbpro.core.protocol.CommandContract;

import engine.EngineHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import com.realsil.bbpro.tts.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The caller announcement from the app's setup of the TTS client, with the earbuds stand-in connected.
 */
@RunWith(AppTestRunner.class)
public class TtsModelClientTest {
    /**
     * Every text handed to the engine, in order. A report answered without a new entry here was
     * served without synthesis.
     */
    private final List<String> spoken = new CopyOnWriteArrayList<>();
    /**
     * Each TtsInfo the callback receives. setUp waits for the first one before the language check.
     */
    private final List<TtsInfo> reported = new CopyOnWriteArrayList<>();
    private Application app;
    private TtsModelClient client;
    private EarbudsStandIn earbuds;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AacCodecHost.register();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Serves Contacts under the real contacts authority, so the client's lookup reaches the
        // provider below. READ_CONTACTS is granted first so the lookup is allowed.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // As TtsApplication.onCreate, with an engine that also notes what it is asked to speak.
        BeeProManager.getInstance(app).initialize(new BeeProParams.Builder().autoConnectOnStart(true).connectA2dp(true).listenHfp(true).build());
        TtsClientCore.initialize(app);
        // The subclass records the text and then delegates, so real audio is still produced and
        // written.
        TtsClientCore.getModelClient().setEngine(new EngineHolder.Builder().setEngine(new BaiduTtsEngine() {
            @Override
            public void synthesize(String text) {
                spoken.add(text);
                super.synthesize(text);
            }
        }).build());
        TtsClientCore.getModelClient().setup(BeeProManager.getInstance(app));
        client = TtsModelClient.getInstance();
        client.registerCallback(new TtsCallback() {
            @Override
            public void onTtsInfoChanged(TtsInfo ttsInfo) {
                reported.add(ttsInfo);
            }
        });
        earbuds = EarbudsStandIn.of(app);
        BeeProManager manager = BeeProManager.getInstance(app);
        // startConnect must return 0. The parameters start from the manager's connected device
        // with freshUuid turned off.
        assertEquals(0, manager.startConnect(new ConnectionParameters.Builder(manager.getConnectedDevice()).freshUuid(false).build()));
        // Runs the work posted to the main looper by the connection before the polling wait
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Registration: the language query is answered and the callback hears the report.
        await(() -> !reported.isEmpty());
        assertEquals(1, client.language);
    }

    @Test
    public void numberReportsAreSpokenAsContactNameElseAsNumberAndStreamed() throws Exception {
        // The reported number matches Bob only through the spaced form the provider stores.
        // "10010" arrives while Bob's session runs, and the spoken list shows it is not announced
        // then.
        callerId(0, "+8613800138000");
        callerId(0, "10010");
        awaitSessions(1);
        assertEquals(Arrays.asList("Bob is calling you"), spoken);
        // Audio files are named name_language under the external files folder.
        File dir = new File(app.getExternalFilesDir(null), "tts");
        assertTrue(new File(dir, "Bob_en.pcm").length() > 0);
        byte[] aac = Files.readAllBytes(new File(dir, "Bob_en.aac").toPath());

        // Header, then the frames in chunks of at most 512 bytes, then the trailer.
        List<byte[]> frames = ttsFrames();
        // The first frame has type 0 and carries exactly the first 10 bytes of the aac file.
        assertArrayEquals(Arrays.copyOf(aac, 10), data(frames.get(0)));
        assertEquals(0, frames.get(0)[0]);
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        for (byte[] frame : frames.subList(1, frames.size() - 1)) {
            // Middle frames have types 5 to 8 and at most 512 data bytes. Joined, they equal the
            // file without its 10-byte head and 2-byte tail.
            assertTrue(frame[0] >= 5 && frame[0] <= 8 && data(frame).length <= 512);
            chunks.write(data(frame));
        }
        assertArrayEquals(Arrays.copyOfRange(aac, 10, aac.length - 2), chunks.toByteArray());
        // The frames carry the padded pcm and nothing more; no other file is padded.
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        // Walks blocks that each start with a big-endian 2-byte size. For example, bytes 0x01 0x40
        // give 320, so the next block starts at i + 322.
        for (int i = 10, size; i < aac.length - 2; i += 2 + size) {
            size = (aac[i] & 0xFF) << 8 | aac[i + 1] & 0xFF;
            encoded.write(aac, i + 2, size);
        }
        assertArrayEquals(Files.readAllBytes(new File(dir, "Bob_en.pcm").toPath()), encoded.toByteArray());
        assertFalse(new File(dir, "Bob_en").exists());
        assertEquals(4, frames.get(frames.size() - 1)[0]);
        assertEquals(257, client.getState());

        // The report dropped during the first session is synthesized now, with its digits spoken
        // one by one.
        callerId(0, "10010");
        awaitSessions(2);
        assertEquals("1 0 0 1 0 is calling you", spoken.get(1));
    }

    @Test
    public void nameReportsAreStrippedCachedAndSpokenInTheReportedLanguage() throws Exception {
        // "/:*?" yields no phrase, since only one phrase exists after one session. The angle
        // brackets are removed from "Ann<Lee>".
        callerId(1, "/:*?");
        callerId(1, "Ann<Lee>");
        awaitSessions(1);
        assertEquals(Arrays.asList("AnnLee is calling you"), spoken);
        // The same stripped name again: a session completes, but the engine is not called, so the
        // stored audio is reused.
        callerId(1, "AnnLee");
        awaitSessions(2);
        assertEquals(1, spoken.size());

        // A language report with value 2 turns the next phrase into the Chinese one.
        earbuds.report(CommandContract.buildPacket((short) 23, (byte) 2));
        callerId(1, "\u5f20\u4e09");
        awaitSessions(3);
        assertEquals("\u5f20\u4e09\u7ed9\u60a8\u6765\u7535", spoken.get(1));
        byte[] pcm = Files.readAllBytes(new File(app.getExternalFilesDir(null), "tts/\u5f20\u4e09_zh.pcm").toPath());
        int loudest = 0;
        // Reads little-endian signed 16-bit samples. For example, 0x18, 0xFC gives -1000, whose
        // absolute value is 1000.
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            loudest = Math.max(loudest, Math.abs((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8))));
        }
        assertTrue(loudest > 1000);
        // The Chinese phrase's session carries audio frames, as the English one does.
        List<byte[]> frames = ttsFrames();
        // Frames accumulate across sessions, so this keeps the index of the last header, the one
        // for the Chinese session.
        int header = 0;
        for (int i = 0; i < frames.size(); i++) {
            header = frames.get(i)[0] == 0 ? i : header;
        }
        assertTrue(frames.get(header + 1)[0] >= 5 && frames.get(header + 1)[0] <= 8);

        // Following the phone: a Chinese phone, named with its script as Android names it, hears Chinese.
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        earbuds.report(CommandContract.buildPacket((short) 23, (byte) 0));
        callerId(1, "\u674e\u56db");
        awaitSessions(4);
        // Puts the default locale back for the tests that follow.
        Locale.setDefault(Locale.US);
        assertEquals("\u674e\u56db\u7ed9\u60a8\u6765\u7535", spoken.get(2));
    }

    @Test
    public void aFailedAnnouncementFreesTheClientForTheNextCaller() throws Exception {
        // The speech can't be written (the folder is a file): the engine reports code 4.
        File dir = new File(app.getExternalFilesDir(null), "tts");
        // Clears the path so a plain file can take the folder's place.
        assertTrue(!dir.exists() || dir.delete());
        assertTrue(dir.createNewFile());
        callerId(0, "10010");
        // The failed attempt still reached the engine, and the client returns to state 257.
        // Because awaitSessions(1) succeeds later, the failed attempt sent no type-4 frame.
        await(() -> spoken.size() == 1 && client.getState() == 257);
        // Restores a real folder so the next announcement can be written.
        assertTrue(dir.delete() && dir.mkdirs());

        callerId(0, "10086");
        awaitSessions(1);
        assertEquals("1 0 0 8 6 is calling you", spoken.get(1));
    }

    @Test
    public void busyAckPausesTheFramesUntilResume() throws Exception {
        earbuds.replyBusyOnce();
        callerId(1, "Ann");
        await(() -> {
            synchronized (client.pauseLock) {
                return client.paused;
            }
        });
        // Two counts taken 300 ms apart must match, which shows no commands are sent while paused.
        Thread.sleep(300);
        int sent = earbuds.getReceived().size();
        Thread.sleep(300);
        assertEquals(sent, earbuds.getReceived().size());
        // The command 15 report lets streaming continue, and the session then completes.
        earbuds.report(CommandContract.buildPacket((short) 15));
        awaitSessions(1);
    }

    /**
     * Builds a command 5 packet whose first byte is the type and whose rest is the UTF-8 text. For
     * example, type 0 with "10010" gives 6 bytes: 0, '1', '0', '0', '1', '0'.
     */
    private void callerId(int type, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] parameters = new byte[bytes.length + 1];
        parameters[0] = (byte) type;
        System.arraycopy(bytes, 0, parameters, 1, bytes.length);
        earbuds.report(CommandContract.buildPacket((short) 5, parameters));
    }

    /** The parameters of each command 11 sent as a TTS frame (type, index, length, data). */
    private List<byte[]> ttsFrames() {
        List<byte[]> frames = new ArrayList<>();
        for (byte[] command : earbuds.getReceived()) {
            // Keeps commands whose first two bytes are 11 and 0. The length check guarantees type,
            // index and both length bytes.
            if (command[0] == 11 && command[1] == 0 && command.length >= 6) {
                frames.add(Arrays.copyOfRange(command, 2, command.length));
            }
        }
        return frames;
    }

    private static byte[] data(byte[] frame) {
        // The length is little-endian. For example, 0x00, 0x02 gives 512, and it must equal the
        // bytes after the 4-byte head.
        int length = (frame[2] & 0xFF) | ((frame[3] & 0xFF) << 8);
        assertEquals(frame.length - 4, length);
        return Arrays.copyOfRange(frame, 4, frame.length);
    }

    private void awaitSessions(int count) throws InterruptedException {
        // Counts type-4 frames over everything received, so the count is cumulative across
        // sessions within one test.
        await(() -> ttsFrames().stream().filter(frame -> frame[0] == 4).count() == count && client.getState() == 257);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails with "timed out" after 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The contacts: Bob, saved with spaces in his number. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Only a lookup passing the spaced number finds Bob. Any other lookup gets an empty
            // cursor, so the number is spelled out.
            if (Arrays.asList(selectionArgs).contains("8613 8001 38000")) {
                cursor.addRow(new Object[]{"Bob", "8613 8001 38000"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
