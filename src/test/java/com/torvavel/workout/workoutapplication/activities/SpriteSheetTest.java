/*
 * Robolectric tests of FireBaseImgDownloadingActivity's download into external storage. With a
 * "test_assets" folder present, opening the activity leaves a "testAnimation2.png" in it whose
 * bytes equal the test resource "/storage/testAnimation2.png", and the last toast reads
 * "onSuccess:" plus the byte count. Without that folder the last toast starts with "onFailure:".
 */
package com.torvavel.workout.workoutapplication.activities;

import android.content.Intent;
import android.os.Environment;

import com.torvavel.workout.workoutapplication.AppTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpriteSheetTest extends AppTestSupport {

    @Test
    public void theSheetArrivesFromStorageAndTheToastCountsItsBytes() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "test_assets");
        // mkdirs returns false when the folder already exists, so isDirectory accepts one that is
        // already there.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        byte[] stored;
        // The expected bytes come from the test classpath; readAllBytes on InputStream needs Java
        // 9 or later.
        try (InputStream in = getClass().getResourceAsStream("/storage/testAnimation2.png")) {
            stored = in.readAllBytes();
        }

        open(FireBaseImgDownloadingActivity.class, new Intent(app, FireBaseImgDownloadingActivity.class));

        assertArrayEquals(stored, Files.readAllBytes(new File(folder, "testAnimation2.png").toPath()));
        assertEquals("onSuccess:" + stored.length, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutItsFolderTheDownloadFails() {
        // No folder is created first, so the file has nowhere to be written and the failure toast
        // is expected.
        open(FireBaseImgDownloadingActivity.class, new Intent(app, FireBaseImgDownloadingActivity.class));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onFailure:"));
    }
}
