package com.zendalia.android.view.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zendalia.android.runner.AppSession;
import com.zendalia.android.runner.WebViewLoads;
import com.zendalia.android.utility.net.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Replies that reach the saved-cards and reviews screens while they are open, against the stub
 * server, handled by the screens' own callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewLoads.class)
public class ReplyHandlingTest {

    @Rule
    public AppSession app = new AppSession();

    private <T> T shown(Class<T> type) {
        for (Fragment f : ((AppCompatActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Two deletions in flight at once, the first card's answered first: each removes its own card,
     * though the first removal shifts the second card down.
     */
    @Test
    public void twoDeletionsInFlightEachRemoveTheirOwnCard() throws InterruptedException {
        app.step("setpref fashora_preferences USER_ID 101");
        app.step("restart");
        app.step("wait 3000");
        app.step("intent MainActivity 7");
        app.step("wait 3000");
        SavedCardsFragment cards = shown(SavedCardsFragment.class);
        // The answers wait on the UI thread's queue, in this order, until the next step.
        cards.deleteCard(0);
        Thread.sleep(1500);
        cards.deleteCard(1);
        Thread.sleep(1500);
        app.step("wait 1000");
        String screen = app.screen();
        assertFalse(screen.contains("\"4111-XXXX-XXXX-1111\""));
        assertFalse(screen.contains("\"3782-XXXXXX-X0005\""));
    }

    /** A reviews reply that is not a list keeps the reviews shown and offers a retry. */
    @Test
    public void unreadableReviewsReplyKeepsTheReviewsAndOffersRetry() {
        app.step("wait 3000");
        app.step("intent http://www.storefront.example/shop/indigo-cotton-kurta");
        app.step("wait 3000");
        if (app.view("btnOKTutorial") != null) {
            app.step("tap btnOKTutorial");
        }
        app.step("tap pdpCReviews");
        app.step("wait 2000");
        ReviewsFragment reviews = shown(ReviewsFragment.class);
        new ReviewsResponseListener(reviews).onSuccess("{\"error\":\"busy\"}", "200", ApiClient.successCode);
        app.step("wait 500");
        assertFalse(reviews.reviews.isEmpty());
        assertTrue(app.screen().contains("\"Lovely colour, fabric is soft.\""));
        assertNotNull(app.view("RLMessage"));
    }
}
