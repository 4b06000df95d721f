package cn.tornetor.mmsdk;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
