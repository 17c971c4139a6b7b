package net.wellenix.components.android.dvs.net;

public final class R {
    private R() {}
}
