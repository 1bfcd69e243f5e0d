/*
 * Fetches the AppLovin and Facebook bidder tokens on a background thread and passes both to a
 * BidTokenListener in one call on the main thread. The two Boolean arguments given to execute
 * choose which tokens are fetched, and a skipped token stays an empty string.
 */
package bidding.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.internal.util.common.Preconditions;

public class BidTokenTask extends AsyncTask<Boolean, Void, BidTokenTask.BidTokenResult> {
   private Context appContext;
   private BidTokenListener listener;

   public BidTokenTask(Context context, BidTokenListener listener) {
      Preconditions.checkNotNull(context, "Context can not be null.");
      // Only the application context is kept, so the task holds no Activity while it runs.
      this.appContext = context.getApplicationContext();
      this.listener = listener;
   }

   @Override
   protected void onPostExecute(BidTokenResult tokenResult) {
      // Runs on the main thread after doInBackground returns, with the listener given to the
      // constructor.
      listener.onBidTokenReady(tokenResult.appLovinToken, tokenResult.facebookToken);
   }

   @Override
   protected BidTokenResult doInBackground(Boolean... params) {
      String appLovinToken = "";
      String facebookToken = "";
      // execute needs at least two Boolean arguments: params[0] selects AppLovin and params[1]
      // selects Facebook, so fewer arguments throw ArrayIndexOutOfBoundsException and a null one
      // fails when unboxed.
      if (params[0]) {
         appLovinToken = AppLovinSdk.getInstance(appContext).getAdService().getBidToken();
      }

      // The two fetches are independent, e.g. execute(false, true) leaves the AppLovin token empty
      // and fetches only the Facebook one.
      if (params[1]) {
         facebookToken = BidderTokenProvider.getBidderToken(appContext);
      }

      return new BidTokenResult(appLovinToken, facebookToken);
   }

   public static class BidTokenResult {
      private String appLovinToken;
      private String facebookToken;

      public BidTokenResult(String appLovinToken, String facebookToken) {
         this.appLovinToken = appLovinToken;
         this.facebookToken = facebookToken;
      }
   }
}
