/*
 * Checks the lucky-wheel screen. A tap on spin starts the wheel, and the main looper is idled
 * until it stops. The slice under the pointer must then match the points shown, the message, the
 * running total and what the web service recorded. The first test works out the slice from the
 * view's final rotation using SLICES, so it holds wherever the wheel lands, while the second
 * drives the wheel to chosen slices. A slice worth 0 sends nothing to the service.
 */
package com.sollato.earnmoney.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.HistoryVo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import peldelio.library.LuckyWheelView;

/** The lucky wheel, turned after a watched ad; the slice it stops on decides the points. */
public class SpinWheelActivityTest extends AppTestBase {
    /** The wheel's slices, clockwise from the one under the pointer at rest. */
    private static final int[] SLICES = {0, 2, 10, 8, 4, 12};

    private SpinWheelActivity spin;
    private String email;

    private void open() throws Exception {
        // Each test signs up a fresh user with 0 points, so the total shown equals the points won.
        email = signUp(0).getEmail();
        spin = Robolectric.buildActivity(SpinWheelActivity.class).setup().get();
    }

    /** Lets the wheel stop; the message then shown. */
    private String stop() throws Exception {
        // Five seconds of main-looper time let the wheel animation finish and its result dialog
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return dialogMessage();
    }

    /** The points the service got for the user, all as lucky spins (type 3). */
    private List<Integer> sent() throws Exception {
        EmailUploadVo vo = new EmailUploadVo();
        vo.email = email;
        List<Integer> sent = new ArrayList<>();
        for (HistoryVo h : api().getHistory(KEY, FORM, vo).execute().body().history) {
            assertEquals(3, h.getType());
            sent.add(h.getPointsEarned());
        }
        return sent;
    }

    private String text(int id) {
        return ((TextView) spin.findViewById(id)).getText().toString();
    }

    @Test
    public void watchedAdSpinsTheWheelAndSendsTheSliceUnderThePointer() throws Exception {
        open();
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheelView);
        spin.findViewById(R.id.tvSpin).performClick();
        String message = stop();
        // The pointer's index is the part of a turn left before the wheel is back at rest, in
        // 60-degree steps. A rotation of 750 leaves 30, 360 - 30 = 330, 330 / 60 = 5.5 rounds to
        // 6, and 6 % 6 = 0 gives index 0, worth 0. A rotation of 120 gives 240 / 60 = 4, index 4,
        // worth 4. The outer % 360 turns a full 360 into 0.
        int won = SLICES[Math.round(((360 - wheel.getRotation() % 360) % 360) / 60) % 6];

        assertEquals(spin.getString(R.string.spin_win_text, String.valueOf(won)), text(R.id.tvWonPoints));
        // A zero slice sends nothing and shows the bad-luck message. Any other slice sends its
        // points once.
        assertEquals(won == 0 ? List.of() : List.of(won), sent());
        assertEquals(won == 0, message.equals(spin.getString(R.string.fortune_wheel_bad_lick)));
        assertEquals(String.valueOf(won), text(R.id.tvTotalPoints));

        // Without a loaded ad the wheel stays and the user is told to watch one.
        ReflectionHelpers.<RewardedVideoAd>getField(spin, "rewardedVideoAd").destroy(spin);
        float rotation = wheel.getRotation();
        spin.findViewById(R.id.tvSpin).performClick();
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("You have to watch one video ad"));
        // A zero delta requires the rotation to be exactly unchanged.
        assertEquals(rotation, wheel.getRotation(), 0);
    }

    @Test
    public void theZeroSliceSendsNothingOthersSendTheirPoints() throws Exception {
        open();
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheelView);
        // Per SLICES, target index 0 is the 0-point slice and index 2 the 10-point slice.
        wheel.startLuckyWheelWithTargetIndex(0);
        assertEquals(spin.getString(R.string.fortune_wheel_bad_lick), stop());
        assertEquals(List.of(), sent());

        wheel.startLuckyWheelWithTargetIndex(2);
        stop();
        assertEquals(spin.getString(R.string.spin_win_text, "10"), text(R.id.tvWonPoints));
        // Only the 10 points were sent. The zero spin left no history entry.
        assertEquals(List.of(10), sent());
        assertEquals("10", text(R.id.tvTotalPoints));
    }
}
