package app.media.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import androidx.core.content.FileProvider;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Represents a utility object responsible for saving files in different locations
 * based on the specified MIME type and other file details.
 *
 * The class provides mechanisms to save files to media storage, the app's external files directory,
 * or Android's public directories such as Downloads or Pictures.
 */
public final class FileSaver {

    /**
     * A singleton instance of the FileSaver class, providing access to file-saving functionality.
     *
     * This instance facilitates saving byte arrays, retrieving file URIs, and managing
     * files in different storage locations based on MIME type and other specified attributes.
     *
     * The FileSaver is designed to:
     * - Save files to public directories like Downloads or Pictures.
     * - Save files within the app-specific external storage directory.
     * - Save binary content to scoped storage on Android 10+ using MediaStore.
     */
    public static final FileSaver instance = new FileSaver();

    /**
     * The constructor is private, so the shared instance is the only FileSaver.
     */
    private FileSaver() {
    }

    /**
     * This is a public directory function
     * Use MIME type to detect target folder
     */
    private static final class PublicDirSaver {

        /**
         * A singleton instance of the PublicDirSaver class.
         *
         * This instance provides utility methods for accessing URIs and
         * opening output streams for files in public directories based
         * on file metadata such as MIME type and file details.
         *
         * Intended to handle file operations like saving files to
         * appropriate directories such as Downloads or Pictures,
         * depending on the provided file information.
         */
        public static final PublicDirSaver instance = new PublicDirSaver();

        /**
         * Gets a URI for a public directory file based on the provided context,
         * file details, and file provider authority.
         *
         * The file is resolved inside the external storage public directory. If the
         * file provider authority is not blank, the URI is created through it.
         *
         * @param context The application context used to resolve the file's location and create URIs.
         * @param fileDetail The details of the file, including the folder name, file name, and MIME type.
         * @param fileProviderAuthority The authority string required to create a shareable URI.
         * @return A `Uri` instance pointing to the file, or `null` if no file exists.
         */
        public Uri getUri(Context context, FileDetail fileDetail, String fileProviderAuthority) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");
            Intrinsics.checkParameterIsNotNull(fileProviderAuthority, "fileProviderAuthority");

            // public directory for the file's MIME type
            String publicDirPath = Environment.getExternalStoragePublicDirectory(
                    FileSaver.instance.folderFor(fileDetail)
            ).getAbsolutePath();

            // sub directory
            String fileDir = publicDirPath + "/" + fileDetail.getFolderName() + "/";
            // The path is the MIME type's public folder plus folderName. For example, a JPEG
            // detail with folderName "Receipts" resolves under Pictures/Receipts/.
            File folder = new File(fileDir);
            // mkdir creates only the last path level and its result is ignored. If the folder is
            // still missing, the existence check below finds nothing and null is returned.
            if (!folder.exists()) {
                folder.mkdir();
            }

            // file path
            String filePath = folder.getAbsolutePath();
            // The MIME extension is appended unless already present. With PDF, the names "scan"
            // and "scan.pdf" therefore resolve to the same file.
            File file = new File(filePath, FileSaver.instance.fileNameWithExtension(fileDetail));

            if (file.exists() && !StringsKt.isBlank(fileProviderAuthority)) {
                return FileProvider.getUriForFile(context, fileProviderAuthority, file);
            } else if (file.exists()) {
                return Uri.fromFile(file);
            } else {
                return null;
            }
        }

        /**
         * Opens an output stream for writing data to the file specified
         * in the provided FileDetail object within the public storage directory.
         *
         * This function determines the appropriate file location based on the MIME type
         * and file details, ensures that the necessary directories exist, and creates
         * the file if it doesn't already exist. A FileOutputStream is then returned
         * for further writing operations.
         *
         * @param fileDetail The details of the file to be saved, including folder name,
         * file name, and MIME type.
         *
         * @return An OutputStream for writing data to the specified file.
         */
        public OutputStream openOutputStream(FileDetail fileDetail) throws FileNotFoundException {
            Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");

            // public directory for the file's MIME type
            String publicDirPath = Environment.getExternalStoragePublicDirectory(FileSaver.instance.folderFor(fileDetail)).getAbsolutePath();

            // sub directory
            String fileDir = publicDirPath + "/" + fileDetail.getFolderName() + "/";
            // This must build the same path as getUri, so that a file written here is the file
            // getUri later finds.
            File folder = new File(fileDir);
            if (!folder.exists()) {
                folder.mkdir();
            }

            // file path
            String filePath = folder.getAbsolutePath();
            // The stream below opens with append false, so an existing file of the same name is
            // truncated and overwritten. If the folder could not be created, opening the stream
            // throws FileNotFoundException.
            File file = new File(filePath, FileSaver.instance.fileNameWithExtension(fileDetail));

            // save the file
            return new FileOutputStream(file, false);
        }
    }

    /**
     * Provides utility functions for saving files in scoped storage on Android 10+ and
     * interacting with media store or file system based on the provided metadata.
     *
     * This includes functionality for creating URIs for media files, determining the appropriate
     * content directory based on MIME types, and writing output streams.
     */
    private static final class MediaStoreSaver {

        /**
         * A singleton instance of the MediaStoreSaver class.
         *
         * This instance provides utility methods for managing files in scoped storage
         * on Android 10+ and handling file saving operations using MediaStore,
         * depending on the specified MIME type and platform version.
         *
         * The instance facilitates operations such as:
         * - Obtaining MediaStore URIs for specific file types.
         * - Opening output streams to write files through MediaStore.
         * - Ensuring compatibility across different Android versions.
         *
         * It is designed to simplify file management within the application by encapsulating
         * functionality for saving files in the appropriate storage locations.
         */
        public static final MediaStoreSaver instance = new MediaStoreSaver();

        /**
         * Retrieves the content URI for media storage based on the file detail's MIME type.
         *
         * @param fileDetail An instance of `FileDetail` containing the folder name, file name, and MIME type.
         * @return The content URI for the specified MIME type, such as for images or files.
         * @throws k If the MIME type is not supported.
         */
        private Uri getContentUri(FileDetail fileDetail) {
            // Images go to the Images collection and documents to Downloads. folderFor must map
            // each type to the matching top folder, because MediaStore checks the relative path's
            // first segment against the collection.
            switch (fileDetail.getMimeType()) {
                case JPEG:
                case PNG: {
                    Intrinsics.checkExpressionValueIsNotNull(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "MediaStore.Images.Media.EXTERNAL_CONTENT_URI");
                    return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                case PDF:
                case TEXT: {
                    // MediaStore.Downloads exists only from Android 10, hence the version check;
                    // older builds fall back to the generic "external" Files collection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intrinsics.checkExpressionValueIsNotNull(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "if (Build.VERSION.SDK_IN\u2026l\")\n                    }");
                        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                    } else {
                        Uri filesUri = MediaStore.Files.getContentUri("external");
                        Intrinsics.checkExpressionValueIsNotNull(filesUri, "if (Build.VERSION.SDK_IN\u2026l\")\n                    }");
                        return filesUri;
                    }

                }
                default:
                    // All four MimeType constants are handled above, so this is reached only if a
                    // constant is added without a case here.
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Finds the URI of a file in the MediaStore based on the given file detail
         * and the current application context. Queries the MediaStore for a file
         * with a display name matching the file name and located within a specific
         * relative directory path.
         *
         * @param context An instance of `Context` to access the content resolver.
         * @param fileDetail An instance of `FileDetail` containing the folder name,
         *                   file name, and MIME type. Used to construct the query
         *                   parameters for locating the file.
         * @return The URI of the file in the MediaStore if found, otherwise `null`.
         */
        public Uri findUri(Context context, FileDetail fileDetail) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");

            final ContentResolver resolver = context.getContentResolver();
            // RELATIVE_PATH is available from Android 10; the callers in this class only reach
            // this method on Android 10 and later.
            final String[] projection = {MediaColumns._ID, MediaColumns.DISPLAY_NAME, MediaColumns.RELATIVE_PATH};
            // The name and path are bound as ? arguments, so quotes or other special characters in
            // them cannot alter the selection.
            final String selection = "_display_name = ? AND relative_path = ?";
            // For JPEG, folderName "Receipts" and fileName "scan", the arguments are "scan.jpg"
            // and "Pictures/Receipts/". The trailing slash matches the form in which MediaStore
            // stores relative paths.
            final String[] selectionArgs = {
                    FileSaver.instance.fileNameWithExtension(fileDetail),
                    FileSaver.instance.folderFor(fileDetail) + "/" + fileDetail.getFolderName() + "/"
            };
            // Ordering matters only when several rows match; the first row after sorting is the
            // one returned.
            final String sortOrder = MediaColumns.DISPLAY_NAME + " ASC";

            final Uri contentUri = getContentUri(fileDetail);
            // The resolver may return a null cursor, which is treated the same as no match.
            final Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, sortOrder);
            final Uri uri;

            if (cursor != null) {
                Throwable error = null;
                try {
                    // _ID is in the projection, so this lookup finds the column rather than
                    // throwing.
                    final int idColumn = cursor.getColumnIndexOrThrow(MediaColumns._ID);
                    uri = cursor.moveToFirst()
                            ? ContentUris.withAppendedId(contentUri, cursor.getLong(idColumn))
                            : null;

                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    // The failure is recorded before rethrowing, so the finally call receives it;
                    // on success it receives null.
                    error = e;
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursor, error);
                }
            } else {
                uri = null;
            }

            return uri;
        }

        /**
         * Opens a content stream for saving the specified file using MediaStore.
         *
         * This function reuses the MediaStore entry matching the provided file details, or inserts
         * a new one, and then opens an output stream to write data to that file.
         *
         * @param context An instance of `Context` used to access the content resolver.
         * @param fileDetail An instance of `FileDetail` containing the folder name, file name,
         *                   and MIME type. Used to construct the metadata for the new file entry.
         * @return An `OutputStream` for writing data to the saved file, or null if the entry could not be inserted.
         */
        public OutputStream openOutputStream(Context context, FileDetail fileDetail) throws FileNotFoundException {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");

            final ContentResolver resolver = context.getContentResolver();
            final ContentValues values = new ContentValues();
            values.put(MediaColumns.DISPLAY_NAME, fileDetail.getFileName());
            values.put(MediaColumns.MIME_TYPE, fileDetail.getMimeType().getMimeName());
            // This gives, for example, "Pictures/Receipts". The top folder comes from folderFor
            // and has to agree with the collection chosen by getContentUri.
            values.put(MediaColumns.RELATIVE_PATH, FileSaver.instance.folderFor(fileDetail) + File.separator + fileDetail.getFolderName());

            // An existing entry with the same name and path is truncated and overwritten, so
            // findUri keeps resolving to the latest content; otherwise a new row is inserted.
            final Uri existing = findUri(context, fileDetail);
            if (existing != null) {
                return resolver.openOutputStream(existing, "wt");
            }
            final Uri uri = resolver.insert(getContentUri(fileDetail), values);
            // A failed insert yields a null stream, which saveBitmap reports as false.
            return uri != null ? resolver.openOutputStream(uri) : null;
        }
    }

    /**
     * Represents detailed information about a file to be saved, including
     * its folder name, file name, and MIME type.
     *
     * Instances of this data class are used to encapsulate metadata about
     * files that are being saved, whether in public directories, the app's
     * external storage, or media storage.
     *
     * The `MimeType` enum specifies the type of file, where each type
     * determines the storage directory and provides the MIME type name and
     * file extension.
     */
    public static final class FileDetail {

        private final String folderName;

        private final String fileName;

        private final MimeType mimeType;

        public FileDetail(String folderName, String fileName, MimeType mimeType) {
            Intrinsics.checkParameterIsNotNull(folderName, "folderName");
            Intrinsics.checkParameterIsNotNull(fileName, "fileName");
            Intrinsics.checkParameterIsNotNull(mimeType, "mimeType");
            this.folderName = folderName;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final String getFolderName() {
            return this.folderName;
        }

        public final MimeType getMimeType() {
            return this.mimeType;
        }

        /**
         * Two details are equal when folder name, file name and MIME type all match; the same
         * reference returns true at once.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof FileSaver.FileDetail) {
                    FileSaver.FileDetail detail = (FileSaver.FileDetail) other;
                    if (Intrinsics.areEqual((Object) this.folderName, (Object) detail.folderName) && Intrinsics.areEqual((Object) this.fileName, (Object) detail.fileName) && Intrinsics.areEqual(this.mimeType, detail.mimeType)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            String folder = this.folderName;
            // The hash is ((folder * 31) + file) * 31 + type. With hashes 1, 2 and 3 this gives
            // (31 + 2) * 31 + 3 = 1026. Enum hash codes are identity based, so the value is stable
            // only within one process.
            int result = (folder != null ? folder.hashCode() : 0) * 31;
            String file = this.fileName;
            result = (result + (file != null ? file.hashCode() : 0)) * 31;
            MimeType type = this.mimeType;
            return result + (type != null ? type.hashCode() : 0);
        }

        public String toString() {
            return "FileDetail(folderName=" + this.folderName + ", fileName=" + this.fileName + ", mimeType=" + this.mimeType + ")";
        }
    }

    /**
     * Provides functionality to save image files or byte arrays as images
     * to different storage mediums such as public directories
     * or media storage based on the current Android version.
     *
     * This class dynamically determines the appropriate mechanism to save files:
     * - Public Download or Pictures directories before Android 10.
     * - MediaStore Scoped storage for Android 10+.
     *
     * Supports saving bitmaps and raw byte arrays while compressing using
     * either JPEG or PNG formats.
     */
    public static final class BitmapSaver {

        /**
         * A singleton instance of the BitmapSaver class.
         *
         * This instance provides methods for saving bitmaps or raw image data to
         * the appropriate storage based on the Android version and specified
         * file details. It handles compression, MIME type determination,
         * and higher-level file-saving operations.
         *
         * The BitmapSaver object is designed to support:
         * - Saving bitmaps to public and MediaStore directories.
         * - Saving image files as raw byte arrays.
         * - Resolving file URIs for specific file details.
         */
        public static final BitmapSaver instance = new BitmapSaver();

        private BitmapSaver() {
        }

        /**
         * Resolves the URI of a file based on its details, provided context, and file provider authority.
         *
         * @param context An instance of `Context` to access content providers and file storage.
         * @param fileDetail Metadata about the file, including its folder name, file name, and MIME type.
         * @param fileProviderAuthority The authority string for the file provider.
         * @return The URI of the specified file, either in the MediaStore or public directory.
         */
        public static Uri getUri(Context context, FileDetail fileDetail, String fileProviderAuthority) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");
            Intrinsics.checkParameterIsNotNull(fileProviderAuthority, "fileProviderAuthority");
            // On Android 10 and later the file is looked up in MediaStore and the authority is
            // ignored. Earlier builds check the public directory file.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStoreSaver.instance.findUri(context, fileDetail) : PublicDirSaver.instance.getUri(context, fileDetail, fileProviderAuthority);
        }

        /**
         * Compresses the bitmap (PNG for PNG files, JPEG otherwise) into the storage
         * location for the given file details and closes the stream afterwards.
         *
         * @return `true` if the bitmap was written, `false` if no stream could be opened
         *         or compression failed.
         */
        public static boolean saveBitmap(Context context, FileDetail fileDetail, Bitmap bitmap, int quality) {
            try {
                Intrinsics.checkParameterIsNotNull(context, "context");
                Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");
                Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
                // The stream source follows the same version split as getUri, so a saved image is
                // looked up where it was written.
                OutputStream outputStream = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStoreSaver.instance.openOutputStream(context, fileDetail) : PublicDirSaver.instance.openOutputStream(fileDetail);
                boolean saved = false;

                Object result;
                if (outputStream != null) {
                    Throwable error = null;

                    try {
                        FileSaver.MimeType mimeType = fileDetail.getMimeType();
                        Bitmap.CompressFormat format;
                        // Only PNG details compress as PNG. JPEG, and also PDF or TEXT details,
                        // are written as JPEG, and PNG output ignores quality.
                        if (mimeType == FileSaver.MimeType.PNG) {
                            format = Bitmap.CompressFormat.PNG;
                        } else {
                            format = Bitmap.CompressFormat.JPEG;
                        }

                        // compress returns false when encoding fails, and that flag becomes this
                        // method's result.
                        result = bitmap.compress(format, quality, outputStream);
                    } catch (Throwable e) {
                        error = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(outputStream, error);
                    }
                } else {
                    // With no stream (a failed MediaStore insert), nothing is written and false is
                    // returned.
                    result = false;
                }

                if ((Boolean) result) {
                    saved = true;
                }

                return saved;
            } catch (Throwable thrown) {
                // Any Throwable, including FileNotFoundException from the public directory path,
                // propagates unchanged and unwrapped.
                throw rethrow(thrown);
            }
        }

        /**
         * Saves an image represented by its byte array into a specified storage location
         * based on the given file details, context, and compression quality.
         *
         * @param context An instance of `Context` for accessing storage and MediaStore.
         * @param fileDetail Metadata about the file, including its folder name, file name, and MIME type.
         * @param image A byte array representing the image data to be saved.
         * @param quality The compression quality for saving the image (range: 0-100, where 0 is
         * maximum compression and 100 is no compression).
         *
         * @return `true` if the image was successfully saved, `false` otherwise.
         */
        public static boolean saveImageBytes(Context context, FileDetail fileDetail, byte[] image, int quality) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");
            Intrinsics.checkParameterIsNotNull(image, "image");
            // The whole array is decoded and then re-encoded by saveBitmap, so the stored file is
            // not a byte copy of image. Its format follows the MIME type, not the input's own
            // encoding. decodeByteArray returns null for bytes it cannot decode.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (bitmap == null) {
                return false;
            }
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");

            return saveBitmap(context, fileDetail, bitmap, quality);
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as unchecked at the call site, so checked throwables pass without
            // being declared. The RuntimeException return type lets callers write throw
            // rethrow(e), so no return statement is needed after it.
            throw (T) thrown;
        }
    }

    /**
     * Utility class responsible for saving application-specific files to the app's
     * external files directory.
     *
     * This class allows the app to write to its own specific external
     * files folder.
     */
    public static final class AppFilesSaver {

        /**
         * A singleton instance of the AppFilesSaver class.
         *
         * This instance provides methods to save files into the app-specific external files directory
         * and retrieve URIs of files stored within this directory. The files are organized based on
         * their metadata, such as the folder name and file name.
         *
         * Used for scenarios where app-specific file operations need to be performed in the external
         * storage directory dedicated to the application.
         */
        public static final AppFilesSaver instance = new AppFilesSaver();

        private AppFilesSaver() {
        }

        /**
         * Retrieves the URI for a file saved in the app-external storage (getExternalFilesDir)
         *
         * @param context An instance of `Context` used to access the file system and construct the file URI.
         * @param fileDetail Metadata about the file, including its folder name, file name, and MIME type.
         * @param fileProviderAuthority The authority string used to generate a shareable URI, typically
         *                              defined in the app's manifest.
         * @return The URI of the specified file, either as a file URI or a content URI via FileProvider,
         *         or `null` if the file does not exist.
         */
        public static Uri getUri(Context context, FileDetail fileDetail, String fileProviderAuthority) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");
            Intrinsics.checkParameterIsNotNull(fileProviderAuthority, "fileProviderAuthority");

            // app-specific external files directory
            File externalFilesDir = context.getExternalFilesDir(FileSaver.instance.folderFor(fileDetail));
            String publicDirPath = externalFilesDir != null ? externalFilesDir.getPath() : null;

            // sub directory
            String fileDir = publicDirPath + '/' + fileDetail.getFolderName();
            // This app-specific directory needs no storage permission and is removed with the app,
            // unlike the public directory used by PublicDirSaver.
            File folder = new File(fileDir);
            if (!folder.exists()) {
                folder.mkdir();
            }

            // file path
            String filePath = folder.getAbsolutePath();
            File file = new File(filePath, FileSaver.instance.fileNameWithExtension(fileDetail));

            // The same URI rule as in PublicDirSaver.getUri applies: a content URI when the
            // authority passes the check, a file URI otherwise, and null when the file is missing.
            if (file.exists() && !StringsKt.isBlank(fileProviderAuthority)) {
                return FileProvider.getUriForFile(context, fileProviderAuthority, file);
            } else if (file.exists()) {
                return Uri.fromFile(file);
            } else {
                return null;
            }
        }

        /**
         * Retrieves a file object based on the provided context and file details.
         * The function locates the appropriate directory within the app's storage,
         * ensures it exists, and constructs a file reference.
         *
         * @param context An instance of `Context` for accessing the app's external files directory.
         * @param fileDetail Metadata about the file, including folder name, file name, and MIME type.
         * @return A `File` object representing the specified file within the app's storage.
         */
        private File getFile(Context context, FileDetail fileDetail) {
            // sub directory of the app-specific external files directory
            File folder = new File(context.getExternalFilesDir(FileSaver.instance.folderFor(fileDetail)), fileDetail.getFolderName());
            // getExternalFilesDir creates its own directory, so one mkdir for the folderName level
            // is enough here.
            if (!folder.exists()) {
                folder.mkdir();
            }

            // file path
            String filePath = folder.getAbsolutePath();
            File file = new File(filePath, FileSaver.instance.fileNameWithExtension(fileDetail));

            return file;
        }

        /**
         * Saves a byte array to an external file based on the provided context and file details.
         *
         * @param context An instance of `Context` to access storage and manage file operations.
         * @param fileDetail Metadata about the file, including its folder name, file name, and MIME type.
         * @param content The byte array to be saved to the file.
         *
         * @throws IOException If an error occurs during the file writing process.
         */
        public static void saveBytes(Context context, FileDetail fileDetail, byte[] content) throws IOException {
            try {
                Intrinsics.checkParameterIsNotNull(context, "context");
                Intrinsics.checkParameterIsNotNull(fileDetail, "fileDetail");
                Intrinsics.checkParameterIsNotNull(content, "content");

                // Storage is checked before the file or folder is touched, so an unmounted volume
                // fails without creating anything.
                if (!instance.isExternalStorageWritable()) {
                    // This plain Throwable leaves through rethrow unchanged, so a caller catching
                    // only IOException does not catch it.
                    throw new Throwable("External files dir not writable");
                }

                FileSaver.AppFilesSaver saver = instance;
                File file = saver.getFile(context, fileDetail);

                FilesKt.writeBytes(file, content);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Determines whether the external storage is currently writable.
         *
         * @return `true` if the external storage is writable (i.e., its state is "mounted"),
         *         `false` otherwise.
         */
        private boolean isExternalStorageWritable() {
            // Only "mounted" counts; a read-only mount ("mounted_ro") is treated as not writable.
            return Intrinsics.areEqual((Object) Environment.getExternalStorageState(), (Object) "mounted");
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Determines a suitable file name by appending the appropriate file extension based on
     * the provided file details.
     *
     * If the file name already includes the correct extension (derived from the
     * MIME type), the file name is returned unchanged. Otherwise, the file
     * extension is appended to the file name with a dot separator.
     *
     * @param fileDetail An instance of `FileDetail` containing the folder name, file name,
     *                   and MIME type for the file to be saved.
     *
     * @return A string representing the final file name with the correct extension.
     */
    private String fileNameWithExtension(FileDetail fileDetail) {
        return StringsKt.endsWith(fileDetail.getFileName(), "." + fileDetail.getMimeType().getExtension(), false) ? fileDetail.getFileName() : fileDetail.getFileName() + "." + fileDetail.getMimeType().getExtension();
    }

    /**
     * Determines the appropriate directory name for a file based on the provided file details.
     *
     * This method maps MIME types to their corresponding folder names such as:
     * - Documents: Downloads
     * - Images: Pictures
     *
     * @param fileDetail An instance of `FileDetail` containing the folder name, file name,
     *                   and MIME type for the file to be saved.
     *
     * @return A string representing the folder name where the file should be saved,
     *         based on its MIME type.
     *
     * @throws k If the MIME type in the provided `FileDetail` does not match any known types.
     */
    private String folderFor(FileDetail fileDetail) {
        // The returned name serves three uses: as the public directory type, as the first
        // MediaStore relative-path segment, and as the getExternalFilesDir type. For example, PNG
        // gives "Pictures" and TEXT gives "Download".
        switch (fileDetail.getMimeType()) {
            case JPEG:
            case PNG:
                return Environment.DIRECTORY_PICTURES;
            case PDF:
            case TEXT:
                return Environment.DIRECTORY_DOWNLOADS;
        }
        // There is no default case, so a MimeType added without a case here falls through to this
        // throw.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Represents the various MIME types that can be associated with files,
     * along with their associated extensions and MIME name strings.
     *
     * Each instance of `MimeType` provides:
     * - `mimeName`: A string representation of the MIME type.
     * - `extension`: The typical file extension associated with the MIME type.
     */
    public enum MimeType {
        /**
         * mimeName is stored as the MediaStore MIME type and extension is appended to file names.
         * A new constant also needs cases in folderFor and getContentUri, and saveBitmap would
         * write it as JPEG.
         */
        TEXT("text/plain", "txt"),
        PDF("application/pdf", "pdf"),
        JPEG("image/jpeg", "jpg"),
        PNG("image/png", "png");

        private final String mimeName;

        private final String extension;

        MimeType(String mimeName, String extension) {
            this.mimeName = mimeName;
            this.extension = extension;
        }

        public final String getExtension() {
            return extension;
        }

        public final String getMimeName() {
            return mimeName;
        }
    }
}
