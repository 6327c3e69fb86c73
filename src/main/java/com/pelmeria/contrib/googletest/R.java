package com.pelmeria.contrib.googletest;

public final class R {
    private R() {}

    public static final class id {

        
        public static final int dataBinding = 0x7f0800b7;

        
        public static final int onAttachStateChangeListener = 0x7f08019d;

        
        public static final int onDateChanged = 0x7f08019e;

        
        public static final int textWatcher = 0x7f08025d;

        private id() {}
    }
}
