package com.realsil.sdk.audioconnect.tts;

import com.realsil.sdk.core.utility.DataConverter;

import java.util.Locale;

/**
 * The earbuds' prompt language: the code as reported, its data, and the code mapped for this app
 * (2 Chinese, 0 the device locale, else English).
 */
public final class TtsInfo {
    public byte rawLanguage;
    public byte[] languageData;
    public byte language;

    @Override
    public String toString() {
        return String.format(Locale.US, "TtsInfo{rawLanguage=0x%02X, language=0x%02X, languageData=%s}",
                rawLanguage, language, DataConverter.bytes2Hex(languageData));
    }
}
