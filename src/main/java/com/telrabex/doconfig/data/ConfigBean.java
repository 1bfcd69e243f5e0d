/*
 * An immutable update config: the Info it shows and an int constraint flag, set once in the
 * constructor.
 */
package com.telrabex.doconfig.data;

/**
 * An update config: its info (title, content, version code) and its constraint (0: the player
 * must update or exit).
 */
public class ConfigBean implements ConfigSource {
    private final Info info;
    private final int constraint;

    public ConfigBean(Info info, int constraint) {
        this.info = info;
        this.constraint = constraint;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Returns the raw int, not a boolean, so callers must compare it themselves, for example
     * against 0 for a forced update.
     */
    public int isConstraint() {
        return constraint;
    }

    /**
     * A plain value holder for the dialog's title, body text and the version code the update
     * targets.
     */
    public static class Info {
        private final String configTitle;
        private final String configInfo;
        private final int configCode;

        public Info(String configTitle, String configInfo, int configCode) {
            this.configTitle = configTitle;
            this.configInfo = configInfo;
            this.configCode = configCode;
        }

        public String getConfigTitle() {
            return configTitle;
        }

        public String getConfigInfo() {
            return configInfo;
        }

        public int getConfigCode() {
            return configCode;
        }
    }
}
