package com.obtenia.ydlcommon.data;

import com.obtenia.ydlcommon.bean.GlobalInfo;
import com.obtenia.ydlcommon.router.AppProvider;

/** What the app holds while it runs (its memory store): the global config and the channel. */
public final class AppDataStore {
    public static final AppDataStore INSTANCE = new AppDataStore();
    private static final Ram RAM = new Ram();

    private AppDataStore() {
    }

    public static Ram getRam() {
        return RAM;
    }

    public static final class Ram {
        public GlobalInfo getGlobalInfo() {
            return GlobalData.Companion.getInstance().getGlobalInfo();
        }

        public String getChannelName() {
            return AppProvider.getChannelName();
        }
    }
}
