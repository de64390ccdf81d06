/*
 * Stand-in for the earbud maker's core SDK (com.realsil.sdk.core), which can't be had here: written from
 * this project's callers, with only the members they use.
 */
package com.realsil.sdk.core.bluetooth.scanner;

import android.os.ParcelUuid;

import com.realsil.sdk.core.logger.ZLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The service UUIDs and local name of advertising data (Bluetooth Core Specification, Vol 3, Part C,
 * section 11: length-type-value structures).
 */
public final class SpecScanRecord {
    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;

    private final List<ParcelUuid> serviceUuids;
    private final String deviceName;

    private SpecScanRecord(List<ParcelUuid> serviceUuids, String deviceName) {
        this.serviceUuids = serviceUuids;
        this.deviceName = deviceName;
    }

    /** Null when the data advertises no service UUID. */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    /** The complete or shortened local name, or null. */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Null for null or malformed data.
     */
    public static SpecScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        List<ParcelUuid> uuids = new ArrayList<>();
        String name = null;
        try {
            int index = 0;
            while (index < scanRecord.length) {
                int length = scanRecord[index] & 0xFF;
                // a zero length ends the significant part
                if (length == 0) {
                    break;
                }
                int type = scanRecord[index + 1] & 0xFF;
                int start = index + 2;
                int dataLength = length - 1;
                if (start + dataLength > scanRecord.length) {
                    throw new IllegalArgumentException("structure past the end: " + index);
                }
                switch (type) {
                    case 0x02:
                    case 0x03:
                        parseUuids(scanRecord, start, dataLength, 2, uuids);
                        break;
                    case 0x04:
                    case 0x05:
                        parseUuids(scanRecord, start, dataLength, 4, uuids);
                        break;
                    case 0x06:
                    case 0x07:
                        parseUuids(scanRecord, start, dataLength, 16, uuids);
                        break;
                    case 0x08:
                    case 0x09:
                        name = new String(scanRecord, start, dataLength, StandardCharsets.UTF_8);
                        break;
                    default:
                        break;
                }
                index += length + 1;
            }
        } catch (RuntimeException e) {
            ZLogger.w("unable to parse scan record: " + e);
            return null;
        }
        return new SpecScanRecord(uuids.isEmpty() ? null : uuids, name);
    }

    private static void parseUuids(byte[] data, int start, int length, int uuidLength, List<ParcelUuid> uuids) {
        ByteBuffer buffer = ByteBuffer.wrap(data, start, length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= uuidLength) {
            if (uuidLength == 16) {
                long leastSignificant = buffer.getLong();
                uuids.add(new ParcelUuid(new UUID(buffer.getLong(), leastSignificant)));
            } else {
                // 16- and 32-bit UUIDs stand for xxxxxxxx-0000-1000-8000-00805F9B34FB
                long value = uuidLength == 2 ? buffer.getShort() & 0xFFFFL : buffer.getInt() & 0xFFFFFFFFL;
                uuids.add(new ParcelUuid(new UUID((value << 32) | 0x1000L, BASE_UUID_LSB)));
            }
        }
    }
}
