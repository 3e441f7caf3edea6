package hd;

import com.welreno.im.api.service.IImService;

import service.ServiceLocator;

/** The signed-in user's IM data, held by the IM service. */
public final class ImDataManager {
    public static final ImDataManager INSTANCE = new ImDataManager();

    private ImDataManager() {
    }

    /** Drops the IM session and what the IM service caches for the user. */
    public void clearImData() {
        ServiceLocator.get(IImService.class).clear();
    }
}
