/*
 * Wraps many unrelated small jobs behind one TaskCallable: the constructor stores an input object
 * and a byte id, and call() switches on that id, casts the object to the one type its branch
 * expects and returns that branch's result. Some branches turn fragment arguments into value
 * objects or fetch a SharedViewModel from a store. Others decode a raster image with EXIF
 * orientation, sampling and density scaling, or rasterise an SVG document into a bitmap. The rest
 * size a two-level memory cache, collect class-loader resource roots from directories and jars, or
 * run one-step actions that return Unit. Ids 0 to 21 have their own case, and any other id runs
 * the SVG decoding branch.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.btcmap.map.MapFragment;
import org.btcmap.place.PlaceFragment;

// Runs one of several small tasks, chosen by its id, on the object it was given.
public final class DispatchTask implements TaskCallable {
   /**
    * Selects which branch of call() runs. The object in job must be of the type that branch casts
    * it to, or the cast throws ClassCastException.
    */
   public final byte callableId;
   /**
    * Input for the selected branch, read and cast afresh on every call; the field itself is final
    * and never replaced.
    */
   public final Object job;

   /**
    * Takes the input object first and the id second, the reverse of the field declaration order,
    * so callers must pass them in this order.
    */
   public DispatchTask(Object job, byte callableId) {
      this.callableId = callableId;
      this.job = job;
   }

   /**
    * Each id casts job to one fixed type and returns that branch's result. Every throwable,
    * checked or not, leaves through rethrow unchanged.
    */
   @Override
   public final Object call() {
      // The single try around the whole switch lets checked exceptions such as IOException from
      // getResources, URISyntaxException from toURI and the stored read errors rethrown by the
      // raster branch leave call() without a throws clause.
      try {
         // Returned by the branches that only perform an action (ids 8, 11, 13 and 19), so every
         // branch still yields a value.
         Unit unit = Unit.INSTANCE;
         switch (callableId) {
            case 0: {
               BaseFragment fragment = (CoordinatesFragment) job;
               // Bundle.getDouble returns 0.0 for a missing key, so absent lat or lon arguments
               // become 0.0 rather than failing.
               double lat = fragment.requireArgs().getDouble("lat");
               double lon = fragment.requireArgs().getDouble("lon");
               return new CoordinatesArgs(lat, lon);
            }
            case 1: {
               BaseBundle bundle = ((AreaFragment) job).requireArgs();
               Long areaId;
               // Presence is checked first because getLong would return 0 for a missing key, which
               // could not be told apart from a real id of 0.
               if (bundle.containsKey("area_id")) {
                  areaId = bundle.getLong("area_id");
               } else {
                  // If the failure call comes back instead of throwing, null is returned as the
                  // area id.
                  Checks.failArgument("Missing area_id argument");
                  areaId = null;
               }
               return areaId;
            }
            case 2: {
               ViewModelHost host = (ViewModelHost) job;
               ModelStore store = host.viewModelStore();
               ModelFactory factory = host.defaultFactory();
               CreationArgs extras = Support.defaultExtras(host);
               ModelProvider provider = new ModelProvider(store, factory, extras);
               // The view model is looked up under the default-key prefix joined with the class's
               // qualified name, so this branch and branch 4 use the same key within whichever
               // store their host supplies.
               KotlinClassRef modelClass = ClassRefs.kotlinClass(SharedViewModel.class);
               String qualifiedName = modelClass.qualifiedName();
               SharedViewModel viewModel;
               if (qualifiedName != null) {
                  viewModel = (SharedViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
               } else {
                  // A null qualified name is treated as a local or anonymous class, which cannot
                  // serve as a key; null is returned if the failure call comes back.
                  Checks.failArgument("Local and anonymous classes can not be ViewModels");
                  viewModel = null;
               }
               return viewModel;
            }
            case 3: {
               RasterDecoder decoder = (RasterDecoder) job;
               BitmapFactory.Options options = new BitmapFactory.Options();
               DecodeOptions decodeOptions = decoder.options;
               ByteSource source = decoder.source.source();
               // Read errors are collected on this wrapper rather than relied on to surface
               // through BitmapFactory, which is why its exception field is checked after the
               // bounds pass, the EXIF pass and the full decode.
               ExceptionCatchingSource safeSource = new ExceptionCatchingSource(source);
               SourceBuffer buffer = new SourceBuffer(safeSource);
               // The bounds-only pass fills outWidth, outHeight, outMimeType and outConfig without
               // allocating pixels; these values drive every later choice.
               options.inJustDecodeBounds = true;
               // The bounds and EXIF passes each read through a new PeekSource over buffer, while
               // the full decode reads buffer itself; the full decode depends on those earlier
               // passes leaving buffer's bytes available.
               PeekSource peek = new PeekSource(buffer);
               SourceBuffer peekBuffer = new SourceBuffer(peek);
               BitmapFactory.decodeStream(new SourceInputStream(peekBuffer, (byte) 1), null, options);
               Exception boundsError = safeSource.exception;
               if (boundsError != null) {
                  throw boundsError;
               }
               options.inJustDecodeBounds = false;
               Paint paint = DecoderPaint.PAINT;
               String outMimeType = options.outMimeType;
               ExifData exifData;
               // Orientation is read only for JPEG, WebP, HEIC and HEIF data; every other type
               // gets ExifData.NONE, meaning no rotation and no flip.
               if (outMimeType != null && (outMimeType.equals("image/jpeg")
                     || outMimeType.equals("image/webp") || outMimeType.equals("image/heic")
                     || outMimeType.equals("image/heif"))) {
                  boolean debug = ExifReader.DEBUG;
                  PeekSource exifPeek = new PeekSource(buffer);
                  SourceBuffer exifBuffer = new SourceBuffer(exifPeek);
                  SourceInputStream exifStream = new SourceInputStream(exifBuffer, (byte) 1);
                  ExifInputStream exifInput = new ExifInputStream(exifStream);
                  ExifReader exif = new ExifReader(exifInput);
                  // A missing Orientation tag or one that cannot be parsed as a number counts as
                  // 1, the standard EXIF value for an upright, unmirrored image.
                  ExifValue flipAttribute = exif.attribute("Orientation");
                  int flipOrientation;
                  if (flipAttribute != null) {
                     try {
                        flipOrientation = flipAttribute.intValue(exif.byteOrder);
                     } catch (NumberFormatException ignored) {
                        flipOrientation = 1;
                     }
                  } else {
                     flipOrientation = 1;
                  }
                  // EXIF orientations 2, 4, 5 and 7 are the mirrored ones; for example, 7 yields
                  // flipped = true together with 90 degrees of rotation from the switch below.
                  boolean isFlipped = flipOrientation == 2 || flipOrientation == 7 || flipOrientation == 4 || flipOrientation == 5;
                  ExifValue rotationAttribute = exif.attribute("Orientation");
                  int rotationOrientation;
                  if (rotationAttribute != null) {
                     try {
                        rotationOrientation = rotationAttribute.intValue(exif.byteOrder);
                     } catch (NumberFormatException ignored) {
                        rotationOrientation = 1;
                     }
                  } else {
                     rotationOrientation = 1;
                  }
                  int degrees;
                  // Maps EXIF orientation to clockwise degrees: 3 and 4 give 180, 5 and 8 give
                  // 270, 6 and 7 give 90, and 1, 2 or any other value give 0.
                  switch (rotationOrientation) {
                     case 3:
                     case 4:
                        degrees = 180;
                        break;
                     case 5:
                     case 8:
                        degrees = 270;
                        break;
                     case 6:
                     case 7:
                        degrees = 90;
                        break;
                     default:
                        degrees = 0;
                        break;
                  }
                  exifData = new ExifData(degrees, isFlipped);
               } else {
                  exifData = ExifData.NONE;
               }
               int rotation = exifData.rotation;
               boolean flipped = exifData.flipped;
               // Fails before configuring the full decode if the EXIF pass hit a read error.
               Exception exifError = safeSource.exception;
               if (exifError != null) {
                  throw exifError;
               }
               options.inMutable = false;
               OptionKey colorSpaceKey = BitmapKeys.COLOR_SPACE;
               ColorSpace colorSpace = (ColorSpace) OptionLookup.get(decodeOptions, colorSpaceKey);
               Context context = decodeOptions.context;
               // The preferred colour space is set only when the option is present, so otherwise
               // the decoder's default applies.
               if (colorSpace != null) {
                  options.inPreferredColorSpace = (ColorSpace) OptionLookup.get(decodeOptions, colorSpaceKey);
               }
               // The option value is unboxed, so PREMULTIPLIED must resolve to a non-null Boolean;
               // the same holds for ALLOW_RGB565 below.
               options.inPremultiplied = (Boolean) OptionLookup.get(decodeOptions, BitmapKeys.PREMULTIPLIED);
               Bitmap.Config config = (Bitmap.Config) OptionLookup.get(decodeOptions, BitmapKeys.BITMAP_CONFIG);
               // A flip or rotation is applied later by drawing into a software Canvas, which
               // cannot draw HARDWARE bitmaps, so an absent or HARDWARE config becomes ARGB_8888
               // in that case.
               if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                  config = Bitmap.Config.ARGB_8888;
               }
               // JPEG carries no alpha channel, so when the option allows it, ARGB_8888 is
               // narrowed to RGB_565 for JPEG sources only.
               if ((Boolean) OptionLookup.get(decodeOptions, BitmapKeys.ALLOW_RGB565) && config == Bitmap.Config.ARGB_8888
                     && Common.areEqual(options.outMimeType, "image/jpeg")) {
                  config = Bitmap.Config.RGB_565;
               }
               Bitmap.Config outConfig = options.outConfig;
               Bitmap.Config f16Config = Bitmap.Config.RGBA_F16;
               // A source whose native config is RGBA_F16 keeps F16 unless HARDWARE was chosen.
               // For example, outConfig RGBA_F16 with config ARGB_8888 decodes as RGBA_F16.
               options.inPreferredConfig = outConfig == f16Config && config != Bitmap.Config.HARDWARE ? f16Config
                     : config;
               int outWidth = options.outWidth;
               int outHeight;
               // Sampling and scaling are computed only when the bounds pass reported positive
               // dimensions; otherwise the else branch decodes at full size with no scaling.
               if (outWidth > 0 && (outHeight = options.outHeight) > 0) {
                  int srcWidth;
                  int srcHeight;
                  // For 90 and 270 degrees the sides are swapped, because the target size refers
                  // to the upright image. For example, a 4000x3000 source with rotation 90 is
                  // sized as 3000x4000.
                  if (rotation != 90 && rotation != 270) {
                     srcWidth = outWidth;
                     srcHeight = outHeight;
                  } else {
                     srcWidth = outHeight;
                     srcHeight = outWidth;
                  }
                  TargetSize size = decodeOptions.size;
                  ScaleMode scale = decodeOptions.scale;
                  OptionKey maxSizeKey = DecodeKeys.MAX_SIZE;
                  long dstSize = SizeMath.computeDstSize(srcWidth, srcHeight, size, scale, (TargetSize) OptionLookup.get(decodeOptions, maxSizeKey));
                  // Width is packed in the high and height in the low 32 bits.
                  int dstWidth = (int) (dstSize >> 32);
                  int dstHeight = (int) (dstSize & 0xffffffffL);
                  // highestOneBit rounds each integer ratio down to a power of two. For example,
                  // 4000/1100 = 3 becomes 2 and 4000/900 = 4 stays 4; a source smaller than the
                  // target gives a ratio of 0, which the clamp below raises to 1.
                  int widthRatio = Integer.highestOneBit(srcWidth / dstWidth);
                  int heightRatio = Integer.highestOneBit(srcHeight / dstHeight);
                  // Ordinal 0 takes the smaller ratio, so both sampled sides stay at or above the
                  // target. Ordinal 1 takes the larger ratio, so only the side that gave it is
                  // guaranteed to stay at or above the target. Any other ordinal reaches
                  // Checks.unreachable and returns null.
                  int ordinal = scale.ordinal();
                  int sampleSize;
                  if (ordinal != 0) {
                     if (ordinal != 1) {
                        Checks.unreachable();
                        return null;
                     }
                     sampleSize = Math.max(widthRatio, heightRatio);
                  } else {
                     sampleSize = Math.min(widthRatio, heightRatio);
                  }
                  if (sampleSize < 1) {
                     sampleSize = 1;
                  }
                  // Worked case: a 4000x3000 source with a 1000x750 target gives ratios 4 and 4,
                  // so the sample size is 4, the sampled image is 1000x750, and the remaining
                  // factor below is 1.0.
                  options.inSampleSize = sampleSize;
                  double sample = sampleSize;
                  double sampledWidth = srcWidth / sample;
                  double sampledHeight = srcHeight / sample;
                  TargetSize maxSize = (TargetSize) OptionLookup.get(decodeOptions, maxSizeKey);
                  // The factor still needed after sampling is the target over the sampled size.
                  // Ordinal 0 takes the larger factor, so the image covers both target sides;
                  // ordinal 1 takes the smaller, so it fits inside both.
                  double widthPercent = dstWidth / sampledWidth;
                  double heightPercent = dstHeight / sampledHeight;
                  int scaleOrdinal = scale.ordinal();
                  double scaleFactor;
                  if (scaleOrdinal != 0) {
                     if (scaleOrdinal != 1) {
                        Checks.unreachable();
                        return null;
                     }
                     scaleFactor = Math.min(widthPercent, heightPercent);
                  } else {
                     scaleFactor = Math.max(widthPercent, heightPercent);
                  }
                  // Only pixel-valued maximum dimensions cap the factor, keeping the sampled side
                  // times the factor at or below that many pixels; non-pixel dimensions impose no
                  // cap.
                  Dimension maxWidth = maxSize.width;
                  if (maxWidth instanceof PixelDimension) {
                     double limit = ((PixelDimension) maxWidth).px / sampledWidth;
                     if (scaleFactor > limit) {
                        scaleFactor = limit;
                     }
                  }
                  Dimension maxHeight = maxSize.height;
                  if (maxHeight instanceof PixelDimension) {
                     double limit = ((PixelDimension) maxHeight).px / sampledHeight;
                     if (scaleFactor > limit) {
                        scaleFactor = limit;
                     }
                  }
                  // With INEXACT precision the decoder never enlarges the image; only downscaling
                  // beyond sampling is kept.
                  if (decodeOptions.precision == Precision.INEXACT && scaleFactor > 1.0) {
                     scaleFactor = 1.0;
                  }
                  // The comparison is exact, so any factor other than exactly 1.0 turns on density
                  // scaling.
                  boolean unscaled = scaleFactor == 1.0;
                  options.inScaled = !unscaled;
                  if (!unscaled) {
                     if (scaleFactor > 1.0) {
                        // The factor is expressed as inTargetDensity / inDensity with the larger
                        // side pinned at Integer.MAX_VALUE for precision. A factor of 2.0 gives
                        // inDensity of about 1073741824, and a factor of 0.5 gives an
                        // inTargetDensity of about that value.
                        options.inDensity = Extensions.roundToInt(2.147483647E09 / scaleFactor);
                        options.inTargetDensity = Integer.MAX_VALUE;
                     } else {
                        options.inDensity = Integer.MAX_VALUE;
                        options.inTargetDensity = Extensions.roundToInt(2.147483647E09 * scaleFactor);
                     }
                  }
               } else {
                  options.inSampleSize = 1;
                  options.inScaled = false;
               }
               Bitmap bitmap;
               try {
                  // The full decode reads buffer directly, starting from the bytes the peek passes
                  // looked at.
                  bitmap = BitmapFactory.decodeStream(new SourceInputStream(buffer, (byte) 1), null, options);
               } catch (Throwable error) {
                  // On a decode failure, buffer is closed with the error passed along before that
                  // same error propagates.
                  try {
                     throw error;
                  } finally {
                     Extensions.closeFinally(buffer, error);
                  }
               }
               // On success, buffer is closed before checking for a read error recorded during the
               // full decode.
               buffer.close();
               Exception decodeError = safeSource.exception;
               if (decodeError != null) {
                  throw decodeError;
               }
               DecodeResult result;
               if (bitmap != null) {
                  // After a density-scaled decode the bitmap's density would be the pinned target
                  // value, so it is reset to the display's density; the drawable then shows it at
                  // its pixel size without further scaling.
                  bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                  if (flipped || rotation > 0) {
                     // The flip and the rotation are both applied about the bitmap centre. mapRect
                     // then gives the transformed bounds, and the translation moves their top-left
                     // corner to 0,0. For example, a 400x300 bitmap rotated 90 degrees maps to
                     // left 50 and top -50, so it is shifted by (-50, 50).
                     Matrix matrix = new Matrix();
                     float centerX = bitmap.getWidth() / 2.0F;
                     float centerY = bitmap.getHeight() / 2.0F;
                     if (flipped) {
                        matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                     }
                     if (rotation > 0) {
                        matrix.postRotate(rotation, centerX, centerY);
                     }
                     float bitmapWidth = bitmap.getWidth();
                     float bitmapHeight = bitmap.getHeight();
                     RectF bounds = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
                     matrix.mapRect(bounds);
                     float left = bounds.left;
                     if (left != 0.0F || bounds.top != 0.0F) {
                        matrix.postTranslate(-left, -bounds.top);
                     }
                     Bitmap transformed;
                     // The output bitmap swaps width and height for 90 and 270 degrees. getConfig
                     // can return null, in which case ARGB_8888 is used.
                     if (rotation != 90 && rotation != 270) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Bitmap.Config bitmapConfig = bitmap.getConfig();
                        transformed = Bitmap.createBitmap(width, height,
                              bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                     } else {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        Bitmap.Config bitmapConfig = bitmap.getConfig();
                        transformed = Bitmap.createBitmap(height, width,
                              bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                     }
                     // The original is drawn through the matrix and then recycled, so only the
                     // transformed bitmap remains referenced.
                     new Canvas(transformed).drawBitmap(bitmap, matrix, DecoderPaint.PAINT);
                     bitmap.recycle();
                     bitmap = transformed;
                  }
                  Resources resources = context.getResources();
                  Image image = Extensions.asImage(new BitmapDrawable(resources, bitmap));
                  // The result is marked as sampled when the decode shrank the image by sampling
                  // or resized it by density scaling.
                  boolean sampled = options.inSampleSize > 1 || options.inScaled;
                  result = new DecodeResult(image, sampled);
               } else {
                  // A null bitmap is reported through Checks.failState, and null is returned if
                  // that call comes back.
                  Checks.failState("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                  result = null;
               }
               return result;
            }
            case 4: {
               ViewModelScreen screen = (ViewModelScreen) job;
               ModelStore store = screen.viewModelStore();
               ModelFactory factory = screen.defaultFactory();
               CreationArgs extras = Support.defaultExtras(screen);
               ModelProvider provider = new ModelProvider(store, factory, extras);
               KotlinClassRef modelClass = ClassRefs.kotlinClass(SharedViewModel.class);
               String qualifiedName = modelClass.qualifiedName();
               SharedViewModel viewModel;
               if (qualifiedName != null) {
                  viewModel = (SharedViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
               } else {
                  Checks.failArgument("Local and anonymous classes can not be ViewModels");
                  viewModel = null;
               }
               return viewModel;
            }
            case 5: {
               // No presence check is made here, so a missing place_id becomes 0.
               long placeId = ((PlaceFragment) job).requireArgs().getLong("place_id");
               return new PlaceKey(placeId);
            }
            case 6:
               return RootOps.convert((ResourceRoot) job);
            case 7: {
               BaseBundle bundle = ((EventFragment) job).requireArgs();
               long id = bundle.getLong("id");
               // area_id arrives as text. A missing value gives null, and so, going by its name,
               // does text that toLongOrNull cannot read as a number.
               String areaIdText = bundle.getString("area_id");
               Long areaId = areaIdText != null ? Strings.toLongOrNull(areaIdText) : null;
               double lat = bundle.getDouble("lat");
               double lon = bundle.getDouble("lon");
               String nameText = bundle.getString("name");
               // A missing name becomes the empty string, and a missing website stays null.
               String name = nameText == null ? "" : nameText;
               String websiteText = bundle.getString("website");
               Url website;
               if (websiteText != null) {
                  website = null;
                  try {
                     UrlBuilder builder = new UrlBuilder();
                     // A website string that the builder rejects with IllegalArgumentException
                     // leaves website null instead of failing the whole event.
                     builder.parse(null, websiteText);
                     website = builder.build();
                  } catch (IllegalArgumentException ignored) {
                  }
               } else {
                  website = null;
               }
               String startsAtText = bundle.getString("starts_at");
               MapEvent event;
               if (startsAtText != null) {
                  // starts_at is required and ends_at is optional. Text that ZonedDateTime.parse
                  // cannot read throws DateTimeParseException, which leaves call() through
                  // rethrow.
                  ZonedDateTime startsAt = ZonedDateTime.parse(startsAtText);
                  String endsAtText = bundle.getString("ends_at");
                  ZonedDateTime endsAt = endsAtText != null ? ZonedDateTime.parse(endsAtText) : null;
                  // A fixed epoch instant in UTC is passed as the ninth constructor argument.
                  ZonedDateTime epoch = ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC);
                  event = new MapEvent(id, areaId, lat, lon, name, website, startsAt, endsAt, epoch, null);
               } else {
                  // A missing starts_at is reported, and null is returned if the failure call
                  // comes back.
                  Checks.failArgument("Required value was null.");
                  event = null;
               }
               return event;
            }
            case 8:
               Common.finish((PendingWork) job);
               return unit;
            case 9: {
               TaskCallable inner = (TaskCallable) job;
               List list;
               try {
                  if (false) {
                     throw (SSLPeerUnverifiedException) null;
                  }
                  // Runs the wrapped callable and treats its result as a List. An
                  // SSLPeerUnverifiedException becomes an empty list, and any other throwable
                  // propagates.
                  list = (List) inner.call();
               } catch (SSLPeerUnverifiedException ignored) {
                  list = EmptyList.INSTANCE;
               }
               return list;
            }
            case 10:
               // Returns the input itself, cast to List, without copying it.
               return (List) job;
            case 11: {
               MultiplexConnection connection = (MultiplexConnection) job;
               try {
                  // If sending the ping fails with IOException, the connection is failed with
                  // PROTOCOL_ERROR as both error codes and the exception as the cause; the branch
                  // then returns Unit normally.
                  connection.writer.sendPing(2, 0, false);
               } catch (IOException e) {
                  StreamError error = StreamError.PROTOCOL_ERROR;
                  connection.failConnection(error, error, e);
               }
               return unit;
            }
            case 12: {
               Context context = (Context) ((ModelProvider) job).context;
               // The cache gets 20% of the app's memory class, or 15% on low-RAM devices. Any
               // exception while querying ActivityManager keeps the 20% figure.
               double percent = 0.2;
               try {
                  ActivityManager manager = context.getSystemService(ActivityManager.class);
                  if (manager.isLowRamDevice()) {
                     percent = 0.15;
                  }
               } catch (Exception ignored) {
               }
               LayeredMemoryCache cache;
               if (0.0 <= percent && percent <= 1.0) {
                  WeakCache weakCache = new WeakCache();
                  weakCache.entries = new LinkedHashMap<>();
                  // 256 MB is the fallback when the memory class cannot be read. The large-heap
                  // flag selects getLargeMemoryClass over getMemoryClass.
                  int memoryClass = 256;
                  try {
                     ActivityManager manager = context.getSystemService(ActivityManager.class);
                     // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP.
                     memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                           : manager.getMemoryClass();
                  } catch (Exception ignored) {
                  }
                  // The memory class is in megabytes, so it is multiplied by 1048576 to get bytes.
                  // For example, 256 MB at 0.2 gives (long) 53687091.2 = 53687091 bytes. The
                  // strong level also receives the weak level it is layered over.
                  StrongCache strongCache = new StrongCache((long) (percent * (memoryClass * 1048576L)), weakCache);
                  cache = new LayeredMemoryCache(strongCache, weakCache);
               } else {
                  Checks.failArgument("percent must be in the range [0.0, 1.0].");
                  cache = null;
               }
               return cache;
            }
            case 13: {
               Container bottomSheet = ((MapFragment) job).bottomSheetContainer;
               // Nothing happens when no bottom sheet container exists; otherwise its behaviour is
               // set to STATE_HIDDEN.
               if (bottomSheet != null) {
                  ((BottomSheetBehavior) bottomSheet.content).setState(BottomSheetBehavior.STATE_HIDDEN);
               }
               return unit;
            }
            case 14:
               // Reading the lazy value creates the cache on first access.
               return (CacheInstance) ((CacheOwner) job).loader.lazyCache.getValue();
            case 15: {
               Producer producer = (Producer) job;
               return new ProducerView(producer);
            }
            case 16: {
               BaseFragment fragment = (PlaceFilterFragment) job;
               long placeId = fragment.requireArgs().getLong("place_id");
               // default_type is optional and stays null when the key is absent.
               String defaultType = fragment.requireArgs().containsKey("default_type") ? fragment.requireArgs().getString("default_type") : null;
               return new PlaceFilterArgs(placeId, defaultType);
            }
            case 17: {
               ClassLoaderFiles files = (ClassLoaderFiles) job;
               ClassLoader classLoader = files.classLoader;
               FileSystemBase systemFileSystem = files.systemFileSystem;
               // getResources("") yields the class loader's directory roots. Only URLs with the
               // file protocol become ResourceRoots, and any other protocol is skipped.
               Enumeration<URL> resources = classLoader.getResources("");
               ArrayList urls = Collections.list(resources);
               ArrayList directoryRoots = new ArrayList<>();
               int size = urls.size();
               int index = 0;
               while (index < size) {
                  Object item = urls.get(index);
                  index++;
                  URL url = (URL) item;
                  ResourceRoot root;
                  if (!Common.areEqual(url.getProtocol(), "file")) {
                     root = null;
                  } else {
                     String separator = FilePath.SEPARATOR;
                     // toURI can throw URISyntaxException, which leaves call() through rethrow.
                     URI uri = url.toURI();
                     String path = new File(uri).toString();
                     FilePath filePath = PathParser.toPath(path);
                     root = new ResourceRoot(systemFileSystem, filePath);
                  }
                  if (root != null) {
                     directoryRoots.add(root);
                  }
               }
               // Each jar is found through its manifest URL. For example, a URL of
               // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF is cut from index 4 up to the last
               // "!", giving file:/libs/a.jar, which is opened as a zip file system.
               Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
               ArrayList manifestUrls = Collections.list(manifests);
               ArrayList jarRoots = new ArrayList<>();
               int manifestCount = manifestUrls.size();
               int manifestIndex = 0;
               while (manifestIndex < manifestCount) {
                  Object item = manifestUrls.get(manifestIndex);
                  manifestIndex++;
                  URL url = (URL) item;
                  String text = url.toString();
                  ResourceRoot root;
                  int lastIndexOf;
                  // Manifest URLs that are not jar:file: URLs, or that have no "!", produce no
                  // root.
                  if (StringChecks.startsWith(text, "jar:file:", false) && (lastIndexOf = text.lastIndexOf("!", text.length() - 1)) != -1) {
                     String separator = FilePath.SEPARATOR;
                     URI uri = URI.create(text.substring(4, lastIndexOf));
                     String path = new File(uri).toString();
                     ZipArchiveSystem zip = Support.openZip(PathParser.toPath(path), systemFileSystem, new EntryPredicate((byte) 23));
                     FilePath rootPath = ClassLoaderFiles.ROOT;
                     root = new ResourceRoot(zip, rootPath);
                  } else {
                     root = null;
                  }
                  if (root != null) {
                     jarRoots.add(root);
                  }
               }
               // Directory roots come before jar roots in the returned list.
               return Lists.concat(directoryRoots, jarRoots);
            }
            case 18:
               return StoreFunctions.resolve((StoreHolder) job);
            case 19: {
               LifecycleHost host = (SavedStateHost) job;
               // Adds a StateObserver that holds the same host to the host's own lifecycle.
               host.lifecycle().addObserver(new StateObserver(host, (byte) 0));
               return unit;
            }
            case 20:
               // Returns the input itself as a DeferredValue without evaluating it.
               return (DeferredValue) job;
            case 21: {
               // Returns the preferences' current key/value map from getAll.
               return ((SharedPreferences) job).getAll();
            }
            default: {
               VectorDecoder decoder = (VectorDecoder) job;
               ImageSourceData sourceData = decoder.source;
               DecodeOptions decodeOptions = decoder.options;
               ByteSource source = sourceData.source();
               SvgParser parser = SvgParser.INSTANCE;
               ParsedSvg svg;
               Throwable failure;
               // The source is closed whether parsing succeeds or fails. A close error during a
               // parse failure is added as suppressed to the parse error, and after a successful
               // parse a close error becomes the thrown failure.
               parse: {
                  try {
                     svg = parser.parse(source);
                  } catch (Throwable error) {
                     try {
                        source.close();
                     } catch (Throwable closeError) {
                        ThrowableUtils.addSuppressed(error, closeError);
                     }
                     failure = error;
                     svg = null;
                     break parse;
                  }
                  try {
                     source.close();
                     failure = null;
                  } catch (Throwable closeError) {
                     failure = closeError;
                  }
               }
               if (failure != null) {
                  throw failure;
               }
               Container document = svg.document;
               ViewBoxElement rootElement = (SvgRoot) document.content;
               // The document's content must be an SvgRoot; null content is reported as an empty
               // document.
               if (rootElement != null) {
                  ViewBox viewBox = rootElement.viewBox;
                  RectF viewBoxRect;
                  // The view box's minimum and maximum corners become a RectF. For example,
                  // minimum 0,0 and maximum 24,24 give an intrinsic size of 24x24.
                  if (viewBox == null) {
                     viewBoxRect = null;
                  } else {
                     float minX = viewBox.minX;
                     float minY = viewBox.minY;
                     float maxX = viewBox.maxX();
                     float maxY = viewBox.maxY();
                     viewBoxRect = new RectF(minX, minY, maxX, maxY);
                  }
                  Bounds bounds;
                  if (viewBoxRect != null) {
                     float left = viewBoxRect.left;
                     float top = viewBoxRect.top;
                     float right = viewBoxRect.right;
                     float bottom = viewBoxRect.bottom;
                     bounds = new Bounds(left, top, right, bottom);
                  } else {
                     bounds = null;
                  }
                  float svgWidth;
                  float svgHeight;
                  // Without a view box, the intrinsic size comes from the document's content box.
                  if (bounds != null) {
                     svgWidth = bounds.right - bounds.left;
                     svgHeight = bounds.bottom - bounds.top;
                  } else {
                     if ((SvgRoot) document.content == null) {
                        Checks.failArgument("SVG document is empty");
                        return null;
                     }
                     svgWidth = document.contentBox().width;
                     if ((SvgRoot) document.content == null) {
                        Checks.failArgument("SVG document is empty");
                        return null;
                     }
                     svgHeight = document.contentBox().height;
                  }
                  TargetSize size = decodeOptions.size;
                  ScaleMode scale = decodeOptions.scale;
                  float density = 1.0F;
                  // The intrinsic size is multiplied by the density from densityProvider only for
                  // an ORIGINAL target size; every other target keeps density at 1.0, which the
                  // view box division further down relies on.
                  if (Common.areEqual(size, TargetSize.ORIGINAL)) {
                     density = ((Number) decoder.densityProvider.resolve(decodeOptions.context)).floatValue();
                     if (svgWidth > 0.0F) {
                        svgWidth *= density;
                     }
                     if (svgHeight > 0.0F) {
                        svgHeight *= density;
                     }
                  }
                  // Each side that is zero or negative falls back to 512 pixels. Positive sides
                  // are rounded, so 24 at density 2.625 becomes 63.
                  int svgPixelHeight = 512;
                  int svgPixelWidth;
                  if (svgWidth > 0.0F) {
                     if (Float.isNaN(svgWidth)) {
                        Checks.failArgument("Cannot round NaN value.");
                        return null;
                     }
                     svgPixelWidth = Math.round(svgWidth);
                  } else {
                     svgPixelWidth = 512;
                  }
                  if (svgHeight > 0.0F) {
                     if (Float.isNaN(svgHeight)) {
                        Checks.failArgument("Cannot round NaN value.");
                        return null;
                     }
                     svgPixelHeight = Math.round(svgHeight);
                  }
                  TargetSize targetSize = decodeOptions.size;
                  OptionKey maxSizeKey = DecodeKeys.MAX_SIZE;
                  long dstSize = SizeMath.computeDstSize(svgPixelWidth, svgPixelHeight, targetSize, scale, (TargetSize) OptionLookup.get(decodeOptions, maxSizeKey));
                  // Width is packed in the high and height in the low 32 bits.
                  int bitmapWidth = (int) (dstSize >> 32);
                  int bitmapHeight = (int) (dstSize & 0xffffffffL);
                  // The computed bitmap size is refined only when both intrinsic sides are
                  // positive; otherwise the packed result above is used as it stands.
                  if (svgWidth > 0.0F && svgHeight > 0.0F) {
                     TargetSize maxSize = (TargetSize) OptionLookup.get(decodeOptions, maxSizeKey);
                     // Follows the raster branch's rule: ordinal 0 takes the larger ratio and
                     // ordinal 1 the smaller. For example, a 24x24 image with a 100x50 target
                     // under ordinal 1 gives min(4.17, 2.08) = 2.08, so a 50x50 bitmap after
                     // truncation.
                     float widthPercent = bitmapWidth / svgWidth;
                     float heightPercent = bitmapHeight / svgHeight;
                     int ordinal = scale.ordinal();
                     float multiplier;
                     if (ordinal != 0) {
                        if (ordinal != 1) {
                           Checks.unreachable();
                           return null;
                        }
                        multiplier = Math.min(widthPercent, heightPercent);
                     } else {
                        multiplier = Math.max(widthPercent, heightPercent);
                     }
                     // Only pixel-valued maximum dimensions cap the multiplier, keeping each side
                     // at or below that many pixels.
                     Dimension maxWidth = maxSize.width;
                     if (maxWidth instanceof PixelDimension) {
                        float limit = ((PixelDimension) maxWidth).px / svgWidth;
                        if (multiplier > limit) {
                           multiplier = limit;
                        }
                     }
                     Dimension maxHeight = maxSize.height;
                     if (maxHeight instanceof PixelDimension) {
                        float limit = ((PixelDimension) maxHeight).px / svgHeight;
                        if (multiplier > limit) {
                           multiplier = limit;
                        }
                     }
                     // The casts truncate toward zero, so a side of 49.9 becomes 49.
                     bitmapWidth = (int) (multiplier * svgWidth);
                     bitmapHeight = (int) (multiplier * svgHeight);
                     // Without a viewBox, one spanning 0,0 to the intrinsic size in SVG units (before
                     // the density) is added, so the content scales with the 100% size set below.
                     if (bounds == null) {
                        float boxWidth = svgWidth / density - 0.0F;
                        float boxHeight = svgHeight / density - 0.0F;
                        ViewBoxElement element = (SvgRoot) document.content;
                        if (element == null) {
                           Checks.failArgument("SVG document is empty");
                           return null;
                        }
                        element.viewBox = new ViewBox(0.0F, 0.0F, boxWidth, boxHeight);
                     }
                  }
                  SvgRoot svgRoot = (SvgRoot) document.content;
                  if (svgRoot != null) {
                     // The root's width and height are set to 100%, so the document fills the
                     // renderer's bitmap size rather than its own declared size.
                     svgRoot.width = LengthParser.parse("100%");
                     SvgRoot sameRoot = (SvgRoot) document.content;
                     if (sameRoot != null) {
                        sameRoot.height = LengthParser.parse("100%");
                        // When a CSS option is present, it is parsed into new render settings that
                        // replace the parsed document's settings; otherwise those settings are
                        // passed to the renderer unchanged.
                        String css = (String) OptionLookup.get(decodeOptions, Common.CSS_KEY);
                        if (css != null) {
                           RenderSettings renderSettings = new RenderSettings((byte) 3);
                           StyleParser styleParser = new StyleParser(2);
                           TextScanner scanner = new TextScanner(css);
                           scanner.skipWhitespace();
                           renderSettings.styles = styleParser.parse(scanner);
                           svg.renderSettings = renderSettings;
                        }
                        RenderSettings settings = svg.renderSettings;
                        SvgRenderer renderer = new SvgRenderer(document, settings, bitmapWidth, bitmapHeight);
                        // The SVG is always rendered into a new ARGB_8888 bitmap of the computed
                        // size, and the result's second flag is always true here.
                        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        renderer.render(new Canvas(bitmap));
                        BitmapImage image = new BitmapImage(bitmap);
                        return new DecodeResult(image, true);
                     }
                     Checks.failArgument("SVG document is empty");
                  } else {
                     Checks.failArgument("SVG document is empty");
                  }
               } else {
                  Checks.failArgument("SVG document is empty");
               }
               // Reached only after an empty-document report that came back without throwing.
               return null;
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable object is thrown as it is;
      // the RuntimeException return type lets callers write throw rethrow(...) in places that must
      // end in a throw.
      throw (T) thrown;
   }
}
