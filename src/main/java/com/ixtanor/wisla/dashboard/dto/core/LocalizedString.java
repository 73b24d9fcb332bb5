/*
 * Holds one text in several languages, keyed by language code, plus a fallback value returned for
 * any language with no entry. Lookups go through getValue, which turns a Locale into its language
 * code and then checks the map; toString asks for English.
 */
package com.ixtanor.wisla.dashboard.dto.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class is designed to simplify management of localisable strings. It provides the English value on
 * <code>toString()</code> method, falling back to the not localized value.
 *
 */
public class LocalizedString implements Serializable {

    private final static String DEFAULT_NOT_LOCALIZED = "not localized" ;

    private String notLocalizedValue;
    private Map<String, String> localizedValues;

    /**
     * A fresh instance answers every language with the default fallback text until values are
     * added.
     */
    public LocalizedString() {
        notLocalizedValue = DEFAULT_NOT_LOCALIZED;
        localizedValues = new HashMap<String, String>();
    }

    /**
     * Copy constructor
     */
    public LocalizedString(LocalizedString localizedString) {
        if (localizedString == null) {
            throw new IllegalArgumentException("Cannot copy LocalizedString. Source object is null");
        } else {
            this.notLocalizedValue = localizedString.getNotLocalizedValue();
            // The map is copied, so later changes to either instance's map do not affect the
            // other; the String values themselves are shared.
            this.localizedValues = new HashMap<String, String>(localizedString.getLocalizedValues());
        }
    }

    public String getNotLocalizedValue() {
        return notLocalizedValue;
    }

    public void setNotLocalizedValue(String notLocalizedValue) {
        this.notLocalizedValue = notLocalizedValue;
    }

    public Map<String, String> getLocalizedValues() {
        return localizedValues;
    }

    public void setLocalizedValues(Map<String, String> localizedValues) {
        this.localizedValues = localizedValues;
    }

    public String getValue(Locale locale) {

        if (locale == null) {
            throw new IllegalArgumentException("Cannot get value. Provided locale is null");
        }

        return getValue(locale.getLanguage());
    }


    public String getValue(String language) {

        if (language == null) {
            throw new IllegalArgumentException("Cannot get value. Provided language is null");
        }

        // A present key wins even if it maps to null. Example: with {en=Hello}, getValue("en")
        // gives Hello and getValue("de") gives the fallback.
        return localizedValues.containsKey(language)?localizedValues.get(language):notLocalizedValue;
    }

    @Override
    public String toString() {
        return getValue(Locale.ENGLISH);
    }
}
