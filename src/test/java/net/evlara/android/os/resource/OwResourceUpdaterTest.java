/*
 * Tests how OwResourceUpdater installs a downloaded zip of wall resources. A package whose MD5
 * matches is unpacked under the flag file path, which becomes LocalResources' path, and its
 * version, MD5 and source URL are stored in ow_res_prefs. A mismatch or a failed download installs
 * and stores nothing. In test mode the MD5 is not checked and the download is deleted. Packages
 * are built locally and fetched through file URIs.
 */
package net.evlara.android.os.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.evlara.android.lib.ad.browser.config.LocalResources;
import net.evlara.android.lib.ad.download.config.DownloadConfigs;
import net.evlara.android.lib.util.download.task.DownloadTask;

@RunWith(RobolectricTestRunner.class)
public class OwResourceUpdaterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A package holding index.html, as the wall's server offers it. */
    private File resourcePackage() throws Exception {
        // The package is rebuilt with the same single entry in each test, so its MD5 is the same
        // every time.
        File zip = new File(context.getCacheDir(), "source.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>wall</html>".getBytes("UTF-8"));
            out.closeEntry();
        }
        return zip;
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // A signum of 1 makes the digest read as positive, and %032x pads with leading zeros to 32
        // lowercase hex digits, so a digest whose first byte is 0x0a still prints as "0a…".
        return String.format("%032x", new BigInteger(1, digest));
    }

    private OwResourceUpdater updater(int version, String md5) throws Exception {
        // Each test makes a fresh updater and sets the version and MD5 before downloading. The
        // checks follow download directly, so the install must finish within that call.
        OwResourceUpdater updater = new OwResourceUpdater(context, DownloadConfigs.create(context, 1));
        updater.setVersion(version);
        updater.setMd5(md5);
        return updater;
    }

    @Test
    public void aMatchingPackageIsInstalled() throws Exception {
        File zip = resourcePackage();
        File download = new File(context.getCacheDir(), "ow.zip");
        updater(7, md5(zip)).download(new DownloadTask(zip.toURI().toString(), download));

        // The unpacked files sit under the flag file path, not the unzip dir.
        File installed = new File(ResourcePaths.getFlagFilePath(context));
        assertEquals("<html>wall</html>", new String(Files.readAllBytes(new File(installed, "index.html").toPath()), "UTF-8"));
        assertEquals(installed.getAbsolutePath(), LocalResources.getPath());
        // After install, no zip is left next to the unzip dir.
        assertFalse(new File(ResourcePaths.getUnzipDir(context) + ".zip").exists());
        SharedPreferences prefs = context.getSharedPreferences("ow_res_prefs", Context.MODE_PRIVATE);
        // Version 7 is stored as the string "7".
        assertEquals("7", prefs.getString(ResourcePaths.getVersionKey(context), null));
        assertEquals(md5(zip), prefs.getString(ResourcePaths.getMd5Key(context), null));
        // The source key keeps the URL that the package was downloaded from.
        assertEquals(zip.toURI().toString(), prefs.getString(ResourcePaths.getSourceKey(context), null));
    }

    @Test
    public void aMismatchOrAFailedDownloadInstallsNothing() throws Exception {
        // LocalResources keeps its path from test to test, so it is cleared here for the null
        // check at the end.
        LocalResources.setPath(null);
        File zip = resourcePackage();
        File download = new File(context.getCacheDir(), "ow.zip");
        // A fixed value that differs from the package's MD5, so the check must fail.
        updater(7, "0123456789abcdef0123456789abcdef").download(new DownloadTask(zip.toURI().toString(), download));
        // A download that fails the check is deleted.
        assertFalse(download.exists());
        assertFalse(new File(ResourcePaths.getFlagFilePath(context)).exists());

        // A file URI to a file that does not exist makes the download itself fail.
        updater(7, md5(zip)).download(new DownloadTask(new File(context.getCacheDir(), "missing.zip").toURI().toString(), download));
        assertFalse(new File(ResourcePaths.getFlagFilePath(context)).exists());
        assertNull(LocalResources.getPath());
        // Neither failure wrote any preference.
        assertTrue(context.getSharedPreferences("ow_res_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void testModeInstallsWithoutTheMd5() throws Exception {
        // testMode is static, so it is reset in finally to keep other tests from seeing it.
        ResourcePaths.testMode = true;
        try {
            File zip = resourcePackage();
            File download = new File(context.getCacheDir(), "ow.zip");
            // In test mode, version 0 and a null MD5 still install the package.
            updater(0, null).download(new DownloadTask(zip.toURI().toString(), download));
            assertTrue(new File(ResourcePaths.getFlagFilePath(context), "index.html").exists());
            assertFalse(download.exists());
        } finally {
            ResourcePaths.testMode = false;
        }
    }
}
