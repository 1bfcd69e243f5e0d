package bidding.core.manager;

/**
 * Bidding state shared by the adapters and controllers: whether Facebook banners may still be bid
 * for, until a banner impression is logged.
 */
public class BiddingManager {
    private static final BiddingManager INSTANCE = new BiddingManager();

    public boolean fbBannerRota = true;

    public static BiddingManager getInstance() {
        return INSTANCE;
    }
}
