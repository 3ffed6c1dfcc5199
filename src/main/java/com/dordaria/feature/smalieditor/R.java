package com.dordaria.feature.smalieditor;

public final class R {
    private R() {}

    public static final class string {

        public static int smali_editor_title  = 2131427424;

        public static int save_success = 2131427422;

        public static int action_save  = 2131427336;

        private string() {}
    }

}
