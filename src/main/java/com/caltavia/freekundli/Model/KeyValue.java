package com.caltavia.freekundli.Model;

/**
 * One label/value row of a table, both kept as Strings.
 */
public class KeyValue {
    private String key, value;

    public KeyValue() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
