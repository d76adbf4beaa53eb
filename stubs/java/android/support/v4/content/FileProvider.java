// Stands in for the Android support library class android.support.v4.content.FileProvider: a
// ContentProvider that serves files under named roots as content://<authority>/<root name>/<path>.
// The roots come from the XML resource named by the provider's
// <meta-data android:name="android.support.FILE_PROVIDER_PATHS"> in the manifest (root-path,
// files-path, cache-path, external-path, external-files-path, external-cache-path); without one
// they are the app's files, cache, external files and external storage directories.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    private Map<String, File> mRoots;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Any ProviderInfo is accepted. The support library throws SecurityException when the
        // provider is exported or does not grant URI permissions.
        super.attachInfo(context, info);
        mRoots = readRoots(context, info);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager()
                .resolveContentProvider(authority, PackageManager.GET_META_DATA);
        // An authority with no registered provider leaves info null, and readRoots then gives the
        // default roots. The support library fails instead of serving such an authority.
        Map<String, File> roots = readRoots(context, info);
        String path = canonical(file).getPath();
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots.entrySet()) {
            String rootPath = root.getValue().getPath();
            if (isUnder(path, rootPath)
                    && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rootPath = best.getValue().getPath();
        String relative = path.length() == rootPath.length() ? ""
                : path.substring(rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/" + Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/")).build();
    }

    @Override
    public String getType(Uri uri) {
        File file = fileForUri(uri);
        int dot = file.getName().lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(file.getName().substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        File file = fileForUri(uri);
        if (projection == null) {
            projection = COLUMNS;
        }
        String[] columns = new String[projection.length];
        Object[] values = new Object[projection.length];
        int n = 0;
        for (String column : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns[n] = OpenableColumns.DISPLAY_NAME;
                values[n++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns[n] = OpenableColumns.SIZE;
                values[n++] = file.length();
            }
        }
        String[] outColumns = new String[n];
        Object[] outValues = new Object[n];
        System.arraycopy(columns, 0, outColumns, 0, n);
        System.arraycopy(values, 0, outValues, 0, n);
        MatrixCursor cursor = new MatrixCursor(outColumns, 1);
        cursor.addRow(outValues);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileForUri(uri).delete() ? 1 : 0;
    }

    private File fileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        int split = path == null ? -1 : path.indexOf('/', 1);
        File root = split < 0 ? null : mRoots.get(Uri.decode(path.substring(1, split)));
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = canonical(new File(root, Uri.decode(path.substring(split + 1))));
        if (!isUnder(file.getPath(), root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    private static Map<String, File> readRoots(Context context, ProviderInfo info) {
        Map<String, File> roots = new HashMap<String, File>();
        XmlResourceParser in = info == null ? null
                : info.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        // With no FILE_PROVIDER_PATHS meta-data this stub falls back to four default roots. The
        // support library throws IllegalArgumentException for the missing meta-data.
        if (in == null) {
            putRoot(roots, "files", context.getFilesDir());
            putRoot(roots, "cache", context.getCacheDir());
            putRoot(roots, "external_files", context.getExternalFilesDir(null));
            putRoot(roots, "external", Environment.getExternalStorageDirectory());
            return roots;
        }
        try {
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = in.getName();
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                File base = null;
                if ("root-path".equals(tag)) {
                    base = new File("/");
                } else if ("files-path".equals(tag)) {
                    base = context.getFilesDir();
                } else if ("cache-path".equals(tag)) {
                    base = context.getCacheDir();
                } else if ("external-path".equals(tag)) {
                    base = Environment.getExternalStorageDirectory();
                } else if ("external-files-path".equals(tag)) {
                    base = context.getExternalFilesDir(null);
                } else if ("external-cache-path".equals(tag)) {
                    base = context.getExternalCacheDir();
                }
                // An entry with no name attribute is skipped without error. The support library
                // throws IllegalArgumentException when a root's name is empty.
                if (base != null && name != null) {
                    putRoot(roots, name, path != null ? new File(base, path) : base);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS, e);
        } finally {
            in.close();
        }
        return roots;
    }

    private static void putRoot(Map<String, File> roots, String name, File dir) {
        if (dir != null) {
            roots.put(name, canonical(dir));
        }
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    private static boolean isUnder(String path, String rootPath) {
        return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }
}
