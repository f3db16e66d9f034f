package org.torletix.roulette;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int shake=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int glassbutton=0x7f020000;
        public static final int glassstopwebbutton23=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int revolver=0x7f020003;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f070000;
        public static final int spin=0x7f070001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int click2=0x7f050000;
        public static final int gun_luger=0x7f050001;
        public static final int loadnspin=0x7f050002;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int bang=0x7f060005;
        public static final int click=0x7f060006;
        public static final int hello=0x7f060000;
        public static final int pull=0x7f060003;
        public static final int spin=0x7f060002;
        public static final int whirr=0x7f060004;
    }
}
