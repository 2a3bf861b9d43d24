package com.zenmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command of the README: launches MainActivity, draws its first screen and writes it
 * to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsTheTutorialGridWithTheMainPad() throws IOException {
        Player player = new Player();

        assertTrue(player.activity.ready);
        assertEquals(1, player.app.currentSet.level);
        assertEquals(1, player.app.currentSet.currentPack.id);
        assertEquals(0, player.app.currentSet.currentPack.position);
        assertEquals(1, player.app.currentSet.pad.id);
        for (int k = 0; k < 10; k++) {
            assertTrue(player.button(k).visible);
        }
        // A given site is a white cell; the pad shows its keys.
        assertEquals(Color.WHITE, player.cellColor(0));
        // A positive width shows the key was laid out, not only flagged visible.
        assertTrue(player.button(5).w > 0);

        // FileOutputStream does not create the target folder; it must already exist or this
        // throws.
        try (OutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            player.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
