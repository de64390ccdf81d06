/*
 * Converts a PCM file in outputDir into a length-prefixed AAC file with an Android MediaCodec
 * encoder, run as a Runnable task on the enclosing instance. ConvertTask.run pads the PCM file,
 * opens it and the output file, writes the fixed header, then configures and starts the codec. It
 * feeds the PCM through encode in 2048-byte chunks. encode and run share the instance's codec,
 * streams and the frameCount and warmupCount counters, so concurrent runs on one instance would
 * share that state. On success the trailer is appended, the header is patched and the callback is
 * told; a setup or read failure releases everything and reports a TtsError.
 */
package audio.aac;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.realsil.sdk.audioconnect.tts.BaseTtsEngine;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

import text.FileNames;

import client.TtsError;

public final class AacEncoder {
   // 10-byte file header; bytes 1..5 are rewritten with the total length and frame count when encoding ends.
   public static final byte[] AAC_HEADER = new byte[]{-72, 0, 0, 0, 0, 0, 0, 51, 24, 16};
   /**
    * Two-byte marker appended after the last frame; it counts toward the total length patched into
    * the header.
    */
   public static final byte[] AAC_TRAILER = new byte[]{-1, -1};
   /**
    * Used only when non-null; run casts it to BaseTtsEngine.ConvertCallback to report success or
    * the TtsError.
    */
   public AacEncoder.Callback callback;
   public boolean debugEnabled = true;
   public RandomAccessFile aacFile = null;
   public MediaCodec encoder = null;
   /**
    * Frames written to aacFile; only its low 16 bits reach the header.
    */
   public int frameCount;
   public final String outputDir;
   public BufferedInputStream pcmStream = null;
   public boolean verboseEnabled = false;
   /**
    * Output frames dropped so far; encode writes frames to the file only once this reaches 2.
    */
   public int warmupCount;

   public AacEncoder(String outputDir) {
	  this.warmupCount = 0;
	  this.frameCount = 0;
	  this.outputDir = outputDir;
	  // The SDK's global log flags replace the field defaults.
	  this.debugEnabled = RtkCore.DEBUG;
	  this.verboseEnabled = RtkCore.VDBG;
   }

   /**
    * Stops and releases the codec, closes both files and zeroes the counters; it is called after a
    * failed setup and after encoding. All steps share one try, so an exception from the codec
    * skips the closes, but the counters are still reset.
    */
   public static void release(AacEncoder converter) {
	  if(converter.debugEnabled) {
		 ZLogger.d("release");
	  }

	  try {
		 if(converter.encoder != null) {
			converter.encoder.stop();
			converter.encoder.release();
			converter.encoder = null;
		 }

		 if(converter.pcmStream != null) {
			converter.pcmStream.close();
		 }

		 if(converter.aacFile != null) {
			converter.aacFile.close();
		 }
	  } catch (Exception e) {
		 ZLogger.w(e.toString());
	  }

	  converter.frameCount = 0;
	  converter.warmupCount = 0;
   }

   /**
    * Queues one PCM chunk and drains every output frame ready so far. dequeueInputBuffer(-1)
    * blocks until a slot is free. The first output poll waits up to 10 ms and later polls do not
    * wait, so a later call collects frames the codec has not finished yet. Synchronized on the
    * converter because the buffers and counters are shared.
    */
   public static void encode(AacEncoder converter, byte[] data) {
	  synchronized(converter) {
		 ByteBuffer[] inputBuffers = converter.encoder.getInputBuffers();
		 ByteBuffer[] outputBuffers = converter.encoder.getOutputBuffers();
		 int inputIndex = converter.encoder.dequeueInputBuffer(-1L);
		 if(converter.verboseEnabled) {
			ZLogger.v(String.format(Locale.US, "inputBufferIndex:%d (%d)%s", new Object[]{Integer.valueOf(inputIndex), Integer.valueOf(data.length), DataConverter.bytes2Hex(data)}));
		 }

		 if(inputIndex >= 0) {
			ByteBuffer inputBuffer = inputBuffers[inputIndex];
			inputBuffer.clear();
			// Chunks from run are at most 2048 bytes, well under the 102400 max-input-size set
			// there.
			inputBuffer.limit(data.length);
			inputBuffer.put(data);
			converter.encoder.queueInputBuffer(inputIndex, 0, data.length, 0L, 0);
		 }

		 MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		 int outputIndex = converter.encoder.dequeueOutputBuffer(info, 10000L);

		 // Any negative index, such as try-again or a format or buffer change notice, ends the
		 // drain.
		 while(true) {
			if(outputIndex < 0) {
			   break;
			}

			int size = info.size;
			if(converter.verboseEnabled) {
			   ZLogger.v("outputBufferIndex:" + outputIndex + ", outBitsSize :" + size);
			}

			// Each frame is written with a 2-byte big-endian length prefix.
			byte[] frame = new byte[size + 2];
			ByteBuffer outputBuffer = outputBuffers[outputIndex];
			outputBuffer.position(info.offset);
			outputBuffer.limit(info.offset + size);
			// Example: size 371 (0x0173) gives prefix bytes 0x01, 0x73; sizes above 65535 would
			// lose their high bits.
			frame[0] = (byte)(size >> 8 & 255);
			frame[1] = (byte)(size & 255);
			outputBuffer.get(frame, 2, size);
			outputBuffer.position(info.offset);

			try {
			   // The first two encoded frames are skipped.
			   if(converter.warmupCount == 2) {
				  if(converter.verboseEnabled) {
					 ZLogger.v(String.format(Locale.US, "frame %d(%d): (%d) %s", new Object[]{Integer.valueOf(converter.frameCount), Long.valueOf(converter.aacFile.getFilePointer()), Integer.valueOf(frame.length), DataConverter.bytes2Hex(frame)}));
				  }

				  converter.aacFile.write(frame, 0, frame.length);
				  ++converter.frameCount;
			   } else {
				  ++converter.warmupCount;
				  if(converter.verboseEnabled) {
					 ZLogger.v(String.format(Locale.US, "skip the frame: %d(%d): (%d) %s", new Object[]{Integer.valueOf(converter.warmupCount), Long.valueOf(converter.aacFile.getFilePointer()), Integer.valueOf(frame.length), DataConverter.bytes2Hex(frame)}));
				  }
			   }
			} catch (IOException e) {
			   ZLogger.w(e.toString());
			}

			// Returns the buffer to the codec without rendering; the next dequeue uses a 0
			// timeout, so it only picks up frames already finished.
			converter.encoder.releaseOutputBuffer(outputIndex, false);
			outputIndex = converter.encoder.dequeueOutputBuffer(info, 0L);
		 }
	  }
   }

   public interface Callback {
   }

   public final class ConvertTask implements Runnable {
	  public final String pcmName;

	  public ConvertTask(String pcmName) {
		 this.pcmName = pcmName;
	  }

	  /**
	   * The opened flag ends up true only when both files open and the codec is created and
	   * started; otherwise everything is released and the error is reported.
	   */
	  @Override
	  public final void run() {
		 AacEncoder converter = AacEncoder.this;
		 StringBuilder builder = new StringBuilder();
		 String name = this.pcmName;
		 String pcmFileName = FileNames.appendAll(builder, name, ".pcm");
		 String aacFileName = FileNames.concat(name, ".aac");
		 if(converter.debugEnabled) {
			ZLogger.v("convert: " + pcmFileName + " to " + aacFileName);
		 }

		 // Appends 3277 zero bytes to the pcm file. Failures here are only logged, and
		 // conversion goes on.
		 File rawFile = new File(converter.outputDir, pcmFileName);
		 boolean opened;
		 if(converter.verboseEnabled) {
			ZLogger.v("appendZeroData");
		 }

		 byte[] padding = new byte[3277];

		 for(int i = 0; i < padding.length; ++i) {
			padding[i] = 0;
		 }

		 try {
			// Append mode, so a second run on the same file adds another block of padding.
			BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(rawFile, true));
			output.write(padding);
			output.flush();
			output.close();
		 } catch (FileNotFoundException e) {
			ZLogger.w("FileNotFoundException, " + e.toString());
		 } catch (IOException e) {
			ZLogger.w("pcm file append write error, " + e.toString());
		 }

		 File pcmFile = new File(converter.outputDir, pcmFileName);

		 BufferedInputStream input;
		 try {
			input = new BufferedInputStream(new FileInputStream(pcmFile));
		 } catch (FileNotFoundException e) {
			ZLogger.w("FileNotFoundException:" + e.getMessage());
			input = null;
		 }

		 converter.pcmStream = input;
		 // With no input stream, the remaining setup is skipped and the error path runs.
		 if(converter.pcmStream == null) {
			if(converter.debugEnabled) {
			   ZLogger.d(String.format("open pcm file: %s failed", new Object[]{pcmFileName}));
			}

			opened = false;
		 } else {
			RandomAccessFile output;
			if(converter.verboseEnabled) {
			   ZLogger.v("open pcm file: " + pcmFileName);
			}

			try {
			   File aacTarget = new File(converter.outputDir, aacFileName);

			   try {
				  if(!aacTarget.exists()) {
					 aacTarget.createNewFile();
				  }
			   } catch (IOException e) {
				  ZLogger.w(e.toString());
			   }

			   // setLength(0) truncates any earlier output, so the header lands at offset 0.
			   output = new RandomAccessFile(aacTarget, "rw");
			   output.setLength(0L);
			} catch (Exception e) {
			   ZLogger.w(e.toString());
			   ZLogger.w("FileNotFoundException");
			   output = null;
			}

			converter.aacFile = output;
			if(converter.aacFile == null) {
			   if(converter.debugEnabled) {
				  ZLogger.d(String.format("open aac file: %s failed", new Object[]{aacFileName}));
			   }

			   opened = false;
			} else {
			   if(converter.debugEnabled) {
				  ZLogger.v("open aac file: " + aacFileName);
			   }

			   byte[] header = AAC_HEADER;

			   try {
				  if(converter.verboseEnabled) {
					 ZLogger.v(String.format(Locale.US, "write header: %d, %s", new Object[]{Long.valueOf(converter.aacFile.getFilePointer()), DataConverter.bytes2Hex(header)}));
				  }

				  // Frames follow the header from offset 10.
				  converter.aacFile.write(header, 0, header.length);
			   } catch (IOException e) {
				  ZLogger.w(e.getMessage());
				  ZLogger.w("file write error");
			   }

			   try {
				  // Mono, 16 kHz, 32 kbit/s AAC-LC; the PCM is fed as-is, so it must match these
				  // settings.
				  converter.encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
				  MediaFormat format = new MediaFormat();
				  format.setString("mime", "audio/mp4a-latm");
				  format.setInteger("channel-count", 1);
				  format.setInteger("sample-rate", 16000);
				  format.setInteger("bitrate", 32000);
				  format.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
				  format.setInteger("max-input-size", 102400);
				  converter.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				  converter.encoder.start();
				  if(converter.verboseEnabled) {
					 ZLogger.v("mediaCodec create");
				  }

				  opened = true;
			   } catch (IOException e) {
				  ZLogger.w(e.toString());
				  opened = false;
			   }
			}
		 }

		 // Release runs first so that whatever setup opened is closed before the listener hears of
		 // the failure.
		 if(!opened) {
			AacEncoder.release(converter);
			if(converter.callback != null) {
			   BaseTtsEngine.ConvertCallback listener = (BaseTtsEngine.ConvertCallback)converter.callback;
			   ZLogger.w("pcm to aac error");
			   TtsError error = new TtsError(4, "convert pcm to aac error");
			   listener.engine.notifyResult(error);
			}
		 } else {
			if(converter.debugEnabled) {
			   ZLogger.d("convert pcm to aac ...");
			}

			converter.frameCount = 0;
			converter.warmupCount = 0;
			byte[] buffer = new byte[2048];

			for(int i = 0; i < buffer.length; ++i) {
			   buffer[i] = 0;
			}

			// Two chunks of silence are encoded before the file data; encode drops the first two
			// output frames it produces.
			for(int i = 0; i < 2; ++i) {
			   AacEncoder.encode(converter, buffer);
			}

			boolean readOk = true;
			int count;
			while(true) {
			   try {
				  count = converter.pcmStream.read(buffer);
			   } catch (IOException e) {
				  ZLogger.w(e.toString());
				  readOk = false;
				  break;
			   }

			   if(count == -1) {
				  break;
			   }

			   // A short read is copied to its exact length so only the bytes read are queued.
			   AacEncoder.encode(converter, count == buffer.length ? buffer : Arrays.copyOf(buffer, count));
			}

			// A read error skips the trailer and the header patch and reports failure.
			boolean converted = readOk;
			if(readOk) {
			   try {
				  converter.pcmStream.close();
				  if(converter.debugEnabled) {
					 ZLogger.v(String.format(Locale.US, "write TAILER: %d, %s", new Object[]{Long.valueOf(converter.aacFile.getFilePointer()), DataConverter.bytes2Hex(AAC_TRAILER)}));
				  }

				  converter.aacFile.write(AAC_TRAILER, 0, AAC_TRAILER.length);
				  long totalLength = converter.aacFile.length();
				  // Total length takes 3 big-endian bytes and frame count 2. Example: length 70000
				  // (0x011170) with 12 frames gives 01 11 70 00 0C.
				  byte[] headerUpdate = new byte[]{(byte)(totalLength >> 16 & 255L), (byte)(totalLength >> 8 & 255L), (byte)(totalLength & 255L), (byte)(converter.frameCount >> 8 & 255), (byte)(converter.frameCount & 255)};
				  ZLogger.d(String.format(Locale.US, "totalLen=%d, frameNum=%d", new Object[]{Long.valueOf(totalLength), Integer.valueOf(converter.frameCount)}));
				  if(converter.debugEnabled) {
					 ZLogger.v(String.format(Locale.US, "rewrite header: %d, %s", new Object[]{Long.valueOf(converter.aacFile.getFilePointer()), DataConverter.bytes2Hex(headerUpdate)}));
				  }

				  // Overwrites header bytes 1 through 5 in place; bytes 0 and 6 through 9 keep
				  // their fixed values.
				  converter.aacFile.seek(1L);
				  converter.aacFile.write(headerUpdate, 0, headerUpdate.length);
				  converter.aacFile.close();
			   } catch (IOException e) {
				  ZLogger.w(e.toString());
				  converted = false;
			   }
			}

			// Runs on both outcomes to stop the codec; on success aacFile is already closed.
			AacEncoder.release(converter);
			// Any IOException during the trailer or patch turns the result into a TtsError with
			// code 4.
			if(converted) {
			   if(converter.callback != null) {
				  ((BaseTtsEngine.ConvertCallback)converter.callback).onConverted();
			   }
			} else if(converter.callback != null) {
			   BaseTtsEngine.ConvertCallback listener = (BaseTtsEngine.ConvertCallback)converter.callback;
			   ZLogger.w("pcm to aac error");
			   TtsError error = new TtsError(4, "convert pcm to aac error");
			   listener.engine.notifyResult(error);
			}
		 }
	  }
   }
}
