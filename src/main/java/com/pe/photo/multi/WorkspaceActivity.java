/*
 * Shows the photos in Session.bitmaps as one wide composite whose touching 10% edges are blended
 * on the GPU, and lets the user restyle it, layer stickers, text and cut-out images on an overlay,
 * and save the framed result as a JPEG. onCreate builds everything in a set order: prepare binds
 * gpuImage and the layout, prepareImage makes the composite, and the remaining prepare methods
 * wire the blend, FX, settings, text, sticker and ad panels. Shared state ties these together:
 * bitmap is the composite each FX starts from, blendBitmap is the second input read by the blend
 * filters createFilterForType builds, drawableOverlay receives every addition, and isGPUFilter
 * decides whether layout passes show the GPU output. The overlay is rebuilt after each composite
 * is shown, once wrapper's size is known.
 */
package com.pe.photo.multi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.ColorPicker.OnColorChangedListener;
import com.pe.photo.tools.sticker.Addon;
import com.pe.photo.tools.sticker.EffectUtil;
import com.pe.photo.tools.sticker.EffectUtil.StickerCallback;
import com.pe.photo.tools.sticker.MyImageViewDrawableOverlay;
import com.pe.photo.utils.Constant;
import com.pe.photo.utils.Helper;
import com.pe.photo.utils.ImageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFEarlybirdFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFHefeFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFHudsonFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFInkwellFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFRiseFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFSierraFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFSutroFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFToasterFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.cv.filter.IFXprollFilter;

public class WorkspaceActivity extends Activity {

	private static final String TAG = "WorkspaceActiviy";

	private GPUImage gpuImage;
	/**
	 * Starts as the display size from prepare() and is replaced, together with height, by the
	 * wrapper's measured size in the runnables prepareImage posts, just before prepareFloatPhoto
	 * sizes the overlay with them.
	 */
	private int width;
	private int height;
	private ImageView imageView;
	private GLSurfaceView glSurfaceView;
	/**
	 * The composite built by prepareImage. applyColorFilter starts from it each time, so FX
	 * choices replace one another instead of stacking.
	 */
	private Bitmap bitmap;

	private LinearLayout settingBox;
	private LinearLayout stickerBox;
	private EditText editText;
	private LinearLayout textBox;
	private LinearLayout blendBox;
	private LinearLayout blendItemBox;
	private LinearLayout fxBox;
	private LinearLayout fxItemBox;
	private LinearLayout frame;
	private GridView stickerGridView;
	private Typeface[] typeFaces;
	private InterstitialAd interstitial;
	/**
	 * Second input read by the two-argument createBlendFilter; prepareImage must assign it before
	 * calling createFilterForType or the filter gets the previous strip.
	 */
	private Bitmap blendBitmap;
	/**
	 * Target for every sticker, text and cut image. It stays null until the first posted
	 * prepareFloatPhoto runs and is replaced each time that runs again.
	 */
	private MyImageViewDrawableOverlay drawableOverlay;
	/**
	 * Resource ids shown in the sticker grid; the click handler indexes this array by grid
	 * position, so it must be the array the current adapter was built from.
	 */
	private int[] currentStickerItems;
	private ViewGroup wrapper;
	private View overlay;
	/**
	 * Holds the first seam's blended strip in the three-image path until the posted merge runs.
	 */
	private Bitmap tempBlendBitmap1;
	/**
	 * False only until the first overlay is added to wrapper; afterwards prepareFloatPhoto swaps
	 * the old overlay out instead of adding another.
	 */
	private boolean isOverlayAdded = false;
	/**
	 * Set by applyColorFilter and cleared by prepareImage; while true, each global layout copies
	 * the filtered GPU output into imageView.
	 */
	private boolean isGPUFilter = false;
	
	/**
	 * Post-incremented per text sticker, so the first gets 0; cutImageCount is pre-incremented per
	 * cut image, so the first gets 1. Each value goes to the Addon constructor.
	 */
	int textIndex = 0; 
	int cutImageCount = 0; 

	/**
	 * Loads the banner, then builds the interstitial with a listener that shows it as soon as it
	 * loads; showAd is called last because it uses the interstitial assigned here. Any exception
	 * is logged and the screen carries on without ads.
	 */
	public void prepareAD() {
		try {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()

			.build();

			mAdView.loadAd(adRequest);

			// Prepare an Interstitial Ad Listener
			interstitial = new InterstitialAd(WorkspaceActivity.this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}

			});

			// Initiate a generic request to load it with an ad
			showAd();

		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}
	}

	/**
	 * Must run first in onCreate: it binds gpuImage to the GL surface and looks up imageView,
	 * wrapper and frame, which prepareImage, applyColorFilter and save use.
	 */
	private void prepare() {
		try {
			// Index 0 is taken as width and index 1 as height; both are provisional until the
			// wrapper has been laid out.
			int[] sizes = Helper.getDisplaySize(WorkspaceActivity.this);
			width = sizes[0];
			height = sizes[1];

			gpuImage = new GPUImage(this);
			glSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
			gpuImage.setGLSurfaceView(glSurfaceView);
			// With RENDERMODE_WHEN_DIRTY the surface redraws only when asked, which is why
			// applyColorFilter ends with requestRender.
			glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			wrapper = (ViewGroup) findViewById(R.id.wrapper);
			frame =(LinearLayout) findViewById(R.id.frame);
			
			imageView = (ImageView) findViewById(R.id.imageView);

			findViewById(R.id.blend).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							showBox(v);
						}
					});
			findViewById(R.id.sticker).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							showBox(v);
						}
					});
			findViewById(R.id.text).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showBox(v);
				}
			});

			findViewById(R.id.cut).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks this screen as the source before CutActivity opens; onResume adds a
					// cut image only when Session.site later holds CUT.
					Session.site = Constant.COMING_SITE.WS;
					Intent intent = new Intent(WorkspaceActivity.this,
							CutActivity.class);
					startActivity(intent);
				}
			});

			findViewById(R.id.back).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			findViewById(R.id.setting).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (settingBox.getVisibility() == View.GONE) {
								settingBox.setVisibility(View.VISIBLE);
							} else {
								settingBox.setVisibility(View.GONE);
							}
						}
					});

			findViewById(R.id.save).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// save draws the frame view itself, so stickers and text on the overlay end up
					// in the file as well.
					save(bitmap);

				}
			});
			ViewTreeObserver vto = glSurfaceView.getViewTreeObserver();
			// While an FX filter is active, every global layout of the GL view's tree re-renders
			// gpuImage's current image and filter offscreen and puts the result in imageView.
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if(isGPUFilter){
						imageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
					}
					
				}
			});
		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}
	}

	/**
	 * Registers the 24 blend types with display names and adds one menu item for each, all using
	 * the same logo bitmap. Clicking an item reruns prepareImage with that type.
	 */
	private void prepareBlenders() {
		blendItemBox = (LinearLayout) findViewById(R.id.blend_item_box);
		blendBox = (LinearLayout) findViewById(R.id.blend_box);

		FilterList filters = new FilterList();
		filters.addFilter("Difference", FilterType.BLEND_DIFFERENCE);
		filters.addFilter("Source Over", FilterType.BLEND_SOURCE_OVER);
		filters.addFilter("Color Burn", FilterType.BLEND_COLOR_BURN);
		filters.addFilter("Color Dodge", FilterType.BLEND_COLOR_DODGE);
		filters.addFilter("Darken", FilterType.BLEND_DARKEN);
		filters.addFilter("Dissolve", FilterType.BLEND_DISSOLVE);
		filters.addFilter("Exclusion", FilterType.BLEND_EXCLUSION);
		filters.addFilter("Hard Light", FilterType.BLEND_HARD_LIGHT);
		filters.addFilter("Lighten", FilterType.BLEND_LIGHTEN);
		filters.addFilter("Add", FilterType.BLEND_ADD);
		filters.addFilter("Divide", FilterType.BLEND_DIVIDE);
		filters.addFilter("Multiply", FilterType.BLEND_MULTIPLY);
		filters.addFilter("Overlay", FilterType.BLEND_OVERLAY);
		filters.addFilter("Screen", FilterType.BLEND_SCREEN);
		filters.addFilter("Alpha", FilterType.BLEND_ALPHA);
		filters.addFilter("Color", FilterType.BLEND_COLOR);
		filters.addFilter("Hue", FilterType.BLEND_HUE);
		filters.addFilter("Saturation", FilterType.BLEND_SATURATION);
		filters.addFilter("Luminosity", FilterType.BLEND_LUMINOSITY);
		filters.addFilter("Linear Burn", FilterType.BLEND_LINEAR_BURN);
		filters.addFilter("Soft Light", FilterType.BLEND_SOFT_LIGHT);
		filters.addFilter("Subtract", FilterType.BLEND_SUBTRACT);
		filters.addFilter("Chroma Key", FilterType.BLEND_CHROMA_KEY);
		filters.addFilter("Normal", FilterType.BLEND_NORMAL);

		Bitmap logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);
		for (int i = 0; i < filters.filters.size(); i++) {
			addBlendMenuItem(logo, filters.names.get(i), blendItemBox,
					filters.filters.get(i));
		}
	}

	/**
	 * Each FX item passes the id of the filter its name labels to applyColorFilter: None is 0, and
	 * the others skip case 1, the vignette.
	 */
	private void prepareFX() {
		fxItemBox = (LinearLayout) findViewById(R.id.fx_item_box);
		fxBox = (LinearLayout) findViewById(R.id.fx_box);

		List<String> names = new ArrayList<String>();

		names.add("None");
		names.add("Amaro");
		names.add("I1977");
		names.add("Brannan");
		names.add("Earlybird");
		names.add("Hefe");
		names.add("Hudson");
		names.add("Inkwell");
		names.add("Lomo");
		names.add("Lord");
		names.add("Nashville");
		names.add("Rise");
		names.add("Sierra");
		names.add("Sutro");
		names.add("Toaster");
		names.add("Valencia");
		names.add("Walden");
		names.add("Xproll");

		Bitmap logo = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);
		for (int i = 0; i < names.size(); i++) {
			// For example i = 1 (Amaro) passes 2 and i = 17 (Xproll) passes 18.
			addFXMenuItem(logo, names.get(i), fxItemBox, i == 0 ? 0 : i + 1);
		}
	}

	/**
	 * Builds a fresh overlay sized to width × height and makes it the only overlay in wrapper. It
	 * runs from the runnables prepareImage posts, so every blend choice replaces the previous
	 * overlay view.
	 */
	@SuppressLint("InflateParams")
	private void prepareFloatPhoto() {
		try {

			LayoutInflater inflater = LayoutInflater.from(this);
			// The old reference is kept so the right view can still be removed after overlay is
			// reassigned.
			View oldOverlay = overlay;
			overlay = inflater.inflate(R.layout.view_drawable_overlay, null);
			drawableOverlay = (MyImageViewDrawableOverlay) overlay
					.findViewById(R.id.drawable_overlay);
			// One params object sizes both the inner overlay and its root; a 1080 × 1500 wrapper,
			// for example, gives both 1080 × 1500.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
			drawableOverlay.setLayoutParams(params);
			overlay.setLayoutParams(params);

			// --- reset
			if (!isOverlayAdded) {
				// On the first call oldOverlay is still null, which is why this branch adds
				// without removing.
				wrapper.addView(overlay);
				isOverlayAdded = true;
			} else {
				wrapper.removeView(oldOverlay);
				wrapper.addView(overlay);
			}

		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}

	}

	/**
	 * Fills the settings list with Session.apps at half the display height. A tap opens the store
	 * page for that app's id through a market: URI; if no activity handles it, the thrown
	 * exception is caught and logged.
	 */
	private void prepareInstallSetting() {
		settingBox = (LinearLayout) findViewById(R.id.setting_box);

		ListView lv = (ListView) findViewById(R.id.listView);
		ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
		layoutParams.height = Helper.getDisplaySize(WorkspaceActivity.this)[1] / 2;
		lv.setLayoutParams(layoutParams);
		lv.setAdapter(new AppAdapter(WorkspaceActivity.this, Session.apps));
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ Session.apps.get(position).id)));
				} catch (Exception exception) {
					Log.e(TAG, Log.getStackTraceString(exception));
				}
			}
		});
	}

	/**
	 * Sets the grid to a third of the display height and starts on the people category. A tap
	 * builds an Addon from the resource id at that position and hands it to
	 * EffectUtil.addStickerImage with the current drawableOverlay; the remove callback has an
	 * empty body.
	 */
	@SuppressLint("InflateParams")
	private void prepareSticker() {
		try {

			stickerBox = (LinearLayout) findViewById(R.id.sticker_box);
			stickerGridView = (GridView) findViewById(R.id.sticker_box_grid);

			// --- adjust item height
			ViewGroup.LayoutParams layoutParams = stickerGridView
					.getLayoutParams();
			layoutParams.height = Helper.getDisplaySize(WorkspaceActivity.this)[1] / 3;
			stickerGridView.setLayoutParams(layoutParams);

			currentStickerItems = Constant.STICKER_EMOJI_PEOPLE_ITEMS;
			stickerGridView
					.setAdapter(new ImageAdapter(this, currentStickerItems, "S"));
			stickerGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					Addon sticker = new Addon(currentStickerItems[position]);
					EffectUtil.addStickerImage(drawableOverlay,
									WorkspaceActivity.this, sticker,
									new StickerCallback() {

										@Override
										public void onRemoveSticker(Addon sticker) {
										}
									});

				}
			});
		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}
	}

	/**
	 * Loads every font under assets/fonts into typeFaces, then wires the text panel: colour
	 * picker, font grid, keyboard, accept and close buttons. Any exception skips the rest of the
	 * setup and is only logged.
	 */
	private void prepareText() {

		try {
			textBox = (LinearLayout) findViewById(R.id.text_box);
			editText = (EditText) findViewById(R.id.text_view);
			String[] fonts = getResources().getAssets().list("fonts");
			typeFaces = new Typeface[fonts.length];
			for (int i = 0; i < fonts.length; i++) {
				typeFaces[i] = Typeface.createFromAsset(getAssets(), "fonts/"
						+ fonts[i]);
			}

			final ColorPicker picker = (ColorPicker) findViewById(R.id.text_color);

			picker.setOnColorChangedListener(new OnColorChangedListener() {
				@Override
				public void onColorChanged(int color) {
					editText.setTextColor(color);
				}
			});

			// Default face: index 10 when there are more than ten fonts, otherwise the last one,
			// so 5 fonts select index 4. At least one font must be present.
			if (typeFaces.length > 10) {
				editText.setTypeface(typeFaces[10]);
			} else {
				editText.setTypeface(typeFaces[typeFaces.length - 1]);
			}

			final GridView gridView = (GridView) findViewById(R.id.font_box_grid);
			gridView.setAdapter(new GridFontItemAdapter(this, typeFaces));
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Grid positions line up with typeFaces because the adapter is built from the
					// same array.
					editText.setTypeface(typeFaces[position]);
				}
			});

			// --- adjust grid height
			ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
			layoutParams.height = Helper.getDisplaySize(WorkspaceActivity.this)[1] / 3;
			gridView.setLayoutParams(layoutParams);

			findViewById(R.id.accept).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Whitespace-only input adds nothing, but the field is still cleared,
							// the keyboard hidden and the panels closed. invisibleBoxes gets the
							// accept button, whose id matches no panel, so all three close.
							String text = editText.getText().toString();
							if (text.trim().length() > 0) {
								addText();
							}
							editText.setText("");
							hideKeyboard(editText);
							invisibleBoxes(v);
						}
					});

			findViewById(R.id.keyboard).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The keyboard, font and colour buttons each show one of the three
							// input tools and hide the other two.
							showKeyboard(editText);
							gridView.setVisibility(View.GONE);
							picker.setVisibility(View.GONE);
						}
					});

			findViewById(R.id.font).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard(editText);
					gridView.setVisibility(View.VISIBLE);
					picker.setVisibility(View.GONE);
				}
			});
			findViewById(R.id.color).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard(editText);
					gridView.setVisibility(View.GONE);
					picker.setVisibility(View.VISIBLE);
				}
			});
			findViewById(R.id.close).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard(editText);
					invisibleBoxes(v);
				}
			});
		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}

	}

	/**
	 * Rebuilds bitmap from Session.bitmaps and resets isGPUFilter so an earlier FX no longer
	 * overrides imageView. One bitmap is shown as is and type is not used; with two or more, only
	 * the first three are read, cut into pieces whose touching 10% edges are blended on the GPU
	 * with the filter for type. An empty list changes nothing else.
	 */
	private void prepareImage(FilterType type) {
		try {

			isGPUFilter = false;
			
			int size = Session.bitmaps.size();
			if (size == 1) {
				bitmap = Session.bitmaps.get(0);
				imageView.setImageBitmap(bitmap);
				
				// Posted so it runs after the current work on the main thread and reads wrapper's
				// size then; width and height are replaced before prepareFloatPhoto uses them.
				imageView.post(new Runnable() {
					
					@Override
					public void run() {
							width = wrapper.getWidth();
							height= wrapper.getHeight();
							Log.e(TAG, " image view w : "+width+" h : "+height);
							prepareFloatPhoto();
					}
				});

			} else if (size == 2) {



				// Integer math: a 1000 px wide first bitmap gives bm1Width 100, so blendBm1 is its
				// right strip x 900–999 and croppedBitmap1 is x 0–899; an 800 px second bitmap
				// gives bm2Width 80, blendBm2 x 0–79 and croppedBitmap2 x 80–799.
				int percent = 10;
				final Bitmap bm1 = Session.bitmaps.get(0);
				final Bitmap bm2 = Session.bitmaps.get(1);

				final int bm1Width = bm1.getWidth() * percent / 100;
				final int bm2Width = bm2.getWidth() * percent / 100;

				Log.e(TAG, "orig w : " + bm1.getWidth() + " blend w : " + bm1Width);

				final Bitmap blendBm1 = Bitmap.createBitmap(bm1,
						bm1.getWidth() - bm1Width, 0, bm1Width, bm1.getHeight());
				Bitmap blendBm2 = Bitmap.createBitmap(bm2, 0, 0, bm2Width,
						bm2.getHeight());

				// --- blend the overlapping strips on the gpu
				gpuImage.setImage(blendBm2);
				// blendBitmap must hold bm1's strip before createFilterForType runs, since
				// createBlendFilter reads the field as the filter's second input; bm2's strip is
				// the first input through setImage.
				this.blendBitmap = blendBm1;
				GPUImageFilter filter = createFilterForType(
						WorkspaceActivity.this, type);
				gpuImage.setFilter(filter);
				
				final Bitmap croppedBitmap1 = Bitmap.createBitmap(bm1, 0, 0, bm1.getWidth()-bm1Width, bm1.getHeight());
				final Bitmap croppedBitmap2 = Bitmap.createBitmap(bm2, bm2Width, 0, bm2.getWidth()-bm2Width, bm2.getHeight());
				
				// The blended strip is rendered inside the posted runnable, and mergeBitmaps
				// receives the left piece, the blended seam and the right piece in that order.
				glSurfaceView.post(new Runnable() {
					@Override
					public void run() {
						bitmap = ImageUtil.mergeBitmaps(croppedBitmap1, gpuImage.getBitmapWithFilterApplied(), croppedBitmap2);
						imageView.setImageBitmap(bitmap);
						
						imageView.post(new Runnable() {
							
							@Override
							public void run() {
									width = wrapper.getWidth();
									height= wrapper.getHeight();
									Log.e(TAG, " image view w : "+width+" h : "+height);
									prepareFloatPhoto();
							}
						});
					}
				});

			} else if (size > 2) {

				// Same 10% seams, now two of them: with widths 1000, 800 and 600, bm2Width 80
				// gives blendBm3 x 720–799 and croppedBitmap2 x 80–719 (800 − 2·80 = 640 wide),
				// and bm3Width 60 gives blendBm4 x 0–59 and croppedBitmap3 x 60–599.
				int percent = 10;
				final Bitmap bm1 = Session.bitmaps.get(0);
				final Bitmap bm2 = Session.bitmaps.get(1);
				final Bitmap bm3 = Session.bitmaps.get(2);

				final int bm1Width = bm1.getWidth() * percent / 100;
				final int bm2Width = bm2.getWidth() * percent / 100;
				final int bm3Width = bm3.getWidth() * percent / 100;

				Log.e(TAG, "orig w : " + bm1.getWidth() + " blend w : " + bm1Width);

				final Bitmap blendBm1 = Bitmap.createBitmap(bm1,
						bm1.getWidth() - bm1Width, 0, bm1Width, bm1.getHeight());
				Bitmap blendBm2 = Bitmap.createBitmap(bm2, 0, 0, bm2Width,
						bm2.getHeight());

				Bitmap blendBm3 = Bitmap.createBitmap(bm2,
						bm2.getWidth() - bm2Width, 0, bm2Width, bm2.getHeight());
				Bitmap blendBm4 = Bitmap.createBitmap(bm3, 0, 0, bm3Width,
						bm3.getHeight());

				final Bitmap croppedBitmap1 = Bitmap.createBitmap(bm1, 0, 0, bm1.getWidth()-bm1Width, bm1.getHeight());
				final Bitmap croppedBitmap2 = Bitmap.createBitmap(bm2, bm2Width, 0, bm2.getWidth()-2*bm2Width, bm2.getHeight());
				final Bitmap croppedBitmap3 = Bitmap.createBitmap(bm3, bm3Width, 0, bm3.getWidth()-bm3Width, bm3.getHeight());
				

				// --- blend the first overlapping strips on the gpu
				this.gpuImage.setImage(blendBm2);
				this.blendBitmap = blendBm1;
				GPUImageFilter filter = createFilterForType(
						WorkspaceActivity.this, type);
				this.gpuImage.setFilter(filter);

				// --- apply gpu, read before the second strip pair replaces the image and filter
				// The output is copied as a mutable bitmap, so it is kept apart from the
				// GPU image reused for the second strip pair.
				tempBlendBitmap1 = gpuImage.getBitmapWithFilterApplied().copy(
						gpuImage.getBitmapWithFilterApplied()
								.getConfig(), true);

				// Only after the first seam's output has been copied are blendBitmap and the image
				// switched to the second pair; the filter is built after blendBitmap is assigned
				// so it takes bm2's right strip.
				this.blendBitmap = blendBm3;
				this.gpuImage.setImage(blendBm4);
				filter = createFilterForType(WorkspaceActivity.this, type);
				this.gpuImage.setFilter(filter);

				glSurfaceView.post(new Runnable() {
					@Override
					public void run() {
						// The second seam is rendered here; the three pieces and both seam results
						// go to mergeBitmaps in the order shown.
						bitmap = ImageUtil.mergeBitmaps(croppedBitmap1,
								croppedBitmap2,
								croppedBitmap3, tempBlendBitmap1,
								gpuImage.getBitmapWithFilterApplied());
						imageView.setImageBitmap(bitmap);
						
						imageView.post(new Runnable() {
							
							@Override
							public void run() {
									width = wrapper.getWidth();
									height= wrapper.getHeight();
									Log.e(TAG, " image view w : "+width+" h : "+height);
									prepareFloatPhoto();
							}
						});

					}
				});

			}

		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}
	}

	/**
	 * prepare must come first because the others use gpuImage and the views it finds. prepareImage
	 * starts with BLEND_COLOR as the seam blend; its overlay setup is posted, so drawableOverlay
	 * stays null until after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workspace);

		prepare();
		prepareImage(FilterType.BLEND_COLOR);
		prepareBlenders();
		prepareFX();
		prepareInstallSetting();
		prepareText();
		prepareSticker();
		prepareAD();
	}

	/**
	 * Public with one View parameter, the form a layout onClick attribute needs; doCategoryEmoji
	 * and doCloseEmoji share that form.
	 */
	public void closeSetting(View view) {
		settingBox.setVisibility(View.GONE);
	}

	/**
	 * Writes the rendered frame view, with the overlay applied through EffectUtil.applyOnSave, as
	 * a quality-90 JPEG and opens PublishActivity with its path. Returns the path, or null if any
	 * step throws.
	 */
	@SuppressLint("SimpleDateFormat")
	public String save(Bitmap image) {

		String path = null;

		try {

			// --- gen order
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// The counter is read with default 0 and incremented, so the first save writes
			// FILE_PREFIX + 1 + .jpeg under MAIN_DIR. It is stored back only after the file is
			// written, so a save that throws reuses the same number next time.
			int id = prefs.getInt(Constant.PHOTO_ID, 0);
			id++;

			File file = new File(Constant.MAIN_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			path = Constant.MAIN_DIR + "/" + Constant.FILE_PREFIX + id
					+ ".jpeg";

			Bitmap newImage = getBitmapFromView(frame);
			Log.e(TAG, "w : h : "+image.getWidth()+" : "+imageView.getWidth()+" "+image.getHeight()+" : "+imageView.getHeight());

			// The canvas wraps newImage, so whatever applyOnSave draws for the overlay lands in
			// the saved pixels.
			Canvas c = new Canvas(newImage);
			EffectUtil.applyOnSave(c, drawableOverlay);

			// try-with-resources closes the stream even when compress throws.
			try (FileOutputStream out = new FileOutputStream(path)) {
				newImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}

			// --- save order to pref
			Editor editor = prefs.edit();
			editor.putInt(Constant.PHOTO_ID, id);
			// commit writes synchronously, so the new id is stored before PublishActivity starts.
			editor.commit();

			// --- goto publish activity
			Intent intent = new Intent(WorkspaceActivity.this,
					PublishActivity.class);
			intent.putExtra(Constant.PATH_KEY, path);
			startActivity(intent);

		} catch (Exception exception) {
			Log.e(TAG, "save Exception  ", exception);
			path = null;
		}

		return path;

	}

	/**
	 * Requests a new interstitial, which the listener set in prepareAD shows once it loads. If
	 * interstitial is still null, the exception is logged.
	 */
	public void showAd() {
		try {
			// Create ad request.
			AdRequest adRequestInterstitial = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitial.loadAd(adRequestInterstitial);

		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}

	}

	// --------------- TEXT MODE -----------------------------

	private void addText() {
		// Copies the EditText's colour list, size and typeface into a new TextView, turns it into
		// a bitmap with ImageManager.getBitmapTextView and adds that to drawableOverlay like a
		// sticker.
		try {

			TextView tv = new TextView(this);
			tv.setText(editText.getText().toString());
			tv.setTextColor(editText.getTextColors());
			tv.setTextSize(editText.getTextSize());
			tv.setTypeface(editText.getTypeface());
			Addon sticker = new Addon(textIndex++,
					ImageManager.getBitmapTextView(tv));
			EffectUtil.addStickerImage(drawableOverlay,
					WorkspaceActivity.this, sticker,
					new StickerCallback() {

						@Override
						public void onRemoveSticker(Addon sticker) {
						}
					});

		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}
	}

	// ---- cut image ------

	/*
	 * @Param bitmap : the new bitmap to add
	 */
	private void addCutImage(Bitmap bitmap) {
		// Wraps the bitmap from the cut screen in an Addon numbered 1, 2, … and adds it to
		// drawableOverlay like a sticker.
		cutImageCount++;
		Addon sticker = new Addon(cutImageCount);
		sticker.setBitmap(bitmap);
				EffectUtil.addStickerImage(drawableOverlay,
						WorkspaceActivity.this, sticker,
						new StickerCallback() {

							@Override
							public void onRemoveSticker(Addon sticker) {
							}
						});

	
	}

	/**
	 * Closes the other two panels first, then toggles the one for the tapped button, so a second
	 * tap on the same button closes its panel.
	 */
	private void showBox(View v) {
		invisibleBoxes(v);
		switch (v.getId()) {
		case R.id.sticker:
			if (stickerBox.getVisibility() == View.GONE) {
				stickerBox.setVisibility(View.VISIBLE);
			} else {
				stickerBox.setVisibility(View.GONE);
			}
			break;
		case R.id.text:
			if (textBox.getVisibility() == View.GONE) {
				textBox.setVisibility(View.VISIBLE);
			} else {
				textBox.setVisibility(View.GONE);
			}
			break;

		case R.id.blend:
			if (blendBox.getVisibility() == View.GONE) {
				blendBox.setVisibility(View.VISIBLE);
			} else {
				blendBox.setVisibility(View.GONE);
			}
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Session.site is cleared before use so a later resume does not add the same
		// Session.bitmap twice; with any other value, including null, nothing happens.
		if (Session.site != null
				&& Session.site.equals(Constant.COMING_SITE.CUT)) {
			Session.site = null;
			addCutImage(Session.bitmap);
			Log.e(TAG, "From cut >>>>>>>>>>>>> ");
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// EffectUtil is used only through static calls, so its clear runs here when the screen is
		// destroyed.
		EffectUtil.clear();
	}

	// --- hide keyboard
	private void hideKeyboard(final View view) {
		// Hides the soft keyboard for the window the view belongs to, so any attached view of this
		// screen works, such as the toolbar button invisibleBoxes passes.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showKeyboard(final EditText view) {
		// Focus comes first so the editor is the view that receives the soft input.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Hides every panel except the one whose toolbar button id matches view; a view matching none,
	 * such as accept or close, hides all three. A tap on the text button also hides the keyboard.
	 */
	private void invisibleBoxes(View view) {
		if (view.getId() == R.id.text) {
			hideKeyboard(view);
		}

		if (view.getId() != R.id.text) {
			textBox.setVisibility(View.GONE);
		}
		if (view.getId() != R.id.sticker) {
			stickerBox.setVisibility(View.GONE);
		}
		if (view.getId() != R.id.blend) {
			blendBox.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps currentStickerItems for the tapped category and rebuilds the grid adapter from it,
	 * keeping grid positions and array indexes aligned. An id outside the seven categories keeps
	 * the current array but still rebuilds the adapter.
	 */
	public void doCategoryEmoji(View view) {

		switch (view.getId()) {
		case R.id.emojiPeople:
			currentStickerItems = Constant.STICKER_EMOJI_PEOPLE_ITEMS;
			break;
		case R.id.emojiActivity:
			currentStickerItems = Constant.STICKER_EMOJI_ACTIVITY_ITEMS;
			break;
		case R.id.emojiCeleb:
			currentStickerItems = Constant.STICKER_EMOJI_CELEB_ITEMS;
			break;
		case R.id.emojiFood:
			currentStickerItems = Constant.STICKER_EMOJI_FOOD_ITEMS;
			break;
		case R.id.emojiEmotion:
			currentStickerItems = Constant.STICKER_EMOJI_EMOTION_ITEMS;
			break;
		case R.id.emojiNature:
			currentStickerItems = Constant.STICKER_EMOJI_NATURE_ITEMS;
			break;
		case R.id.emojiAnimal:
			currentStickerItems = Constant.STICKER_EMOJI_ANIMAL_ITEMS;
			break;

		}

		stickerGridView.setAdapter(new ImageAdapter(this, currentStickerItems,
				"S"));

	}

	public void doCloseEmoji(View view) {
		stickerBox.setVisibility(View.GONE);
	}

	// -- utils

	private Bitmap getBitmapFromView(View view) {
		// Draws view into an ARGB_8888 bitmap of its current size: its background drawable if
		// there is one, otherwise solid white, then the view itself. A view with zero width or
		// height makes createBitmap throw.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return returnedBitmap;
	}

	// -- end utils

	// -- blend code

	public static class FilterList {
		/**
		 * Two parallel lists; addFilter appends to both, so index i in names labels index i in
		 * filters.
		 */
		public List<String> names = new LinkedList<String>();
		public List<FilterType> filters = new LinkedList<FilterType>();

		public void addFilter(final String name, final FilterType filter) {
			names.add(name);
			filters.add(filter);
		}
	}

	/**
	 * createFilterForType maps only the BLEND_ constants; any other constant makes it return null.
	 */
	public enum FilterType {
		NONE, CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE, GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE, VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE, BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION, BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE, BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN, BLEND_ALPHA, BLEND_COLOR, BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN, BLEND_SOFT_LIGHT, BLEND_SUBTRACT, BLEND_CHROMA_KEY, BLEND_NORMAL, LOOKUP_AMATORKA, GAUSSIAN_BLUR, CROSSHATCH, BOX_BLUR, CGA_COLORSPACE, DILATION, KUWAHARA, RGB_DILATION, SKETCH, TOON, SMOOTH_TOON, BULGE_DISTORTION, GLASS_SPHERE, HAZE, LAPLACIAN, NON_MAXIMUM_SUPPRESSION, SPHERE_REFRACTION, SWIRL, WEAK_PIXEL_INCLUSION, FALSE_COLOR, COLOR_BALANCE, LEVELS_FILTER_MIN, BILATERAL_BLUR, HALFTONE, TRANSFORM2D
	}

	/**
	 * Builds a vertical item with the logo above the name and appends it to box. A tap reruns
	 * prepareImage with type, which rebuilds the composite and drops any FX. Exceptions are
	 * logged.
	 */
	private void addBlendMenuItem(Bitmap bitmap, String name, LinearLayout box,
			final FilterType type) {
		try {

			LinearLayout itemBox = new LinearLayout(this);
			itemBox.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			itemBox.setLayoutParams(params);
			itemBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					prepareImage(type);
				}
			});

			box.addView(itemBox);

			ImageView img = new ImageView(this);
			params.setMargins(0, 0, 0, 0);
			params.gravity = Gravity.START;
			img.setLayoutParams(params);
			img.setImageBitmap(bitmap);

			itemBox.addView(img);

			TextView textView = new TextView(this);
			params.setMargins(0, 0, 0, 0);
			params.gravity = Gravity.START;
			textView.setLayoutParams(params);
			textView.setText(name);
			textView.setTextColor(Color.BLACK);

			itemBox.addView(textView);

		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}
	}

	/**
	 * Same layout as addBlendMenuItem, but a tap calls applyColorFilter with id.
	 */
	private void addFXMenuItem(Bitmap bitmap, String name, LinearLayout box,
			final int id) {
		try {

			LinearLayout itemBox = new LinearLayout(this);
			itemBox.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			itemBox.setLayoutParams(params);
			itemBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					applyColorFilter(id);
				}
			});

			box.addView(itemBox);

			ImageView img = new ImageView(this);
			params.setMargins(0, 0, 0, 0);
			params.gravity = Gravity.START;
			img.setLayoutParams(params);
			img.setImageBitmap(bitmap);

			itemBox.addView(img);

			TextView textView = new TextView(this);
			params.setMargins(0, 0, 0, 0);
			params.gravity = Gravity.START;
			textView.setLayoutParams(params);
			textView.setText(name);
			textView.setTextColor(Color.BLACK);

			itemBox.addView(textView);

		} catch (Exception exception) {
			Log.e(TAG, Log.getStackTraceString(exception));
		}
	}

	/**
	 * Maps each of the 24 blend types to its GPUImage two-input filter class. The filter's second
	 * input is blendBitmap at the moment of the call, so callers assign that field first.
	 */
	private GPUImageFilter createFilterForType(final Context context,
			final FilterType type) {
		switch (type) {
		case BLEND_COLOR_BURN:
			return createBlendFilter(context,
					GPUImageColorBurnBlendFilter.class);
		case BLEND_COLOR_DODGE:
			return createBlendFilter(context,
					GPUImageColorDodgeBlendFilter.class);
		case BLEND_DARKEN:
			return createBlendFilter(context, GPUImageDarkenBlendFilter.class);
		case BLEND_DIFFERENCE:
			return createBlendFilter(context,
					GPUImageDifferenceBlendFilter.class);
		case BLEND_DISSOLVE:
			return createBlendFilter(context, GPUImageDissolveBlendFilter.class);
		case BLEND_EXCLUSION:
			return createBlendFilter(context,
					GPUImageExclusionBlendFilter.class);
		case BLEND_SOURCE_OVER:
			return createBlendFilter(context,
					GPUImageSourceOverBlendFilter.class);
		case BLEND_HARD_LIGHT:
			return createBlendFilter(context,
					GPUImageHardLightBlendFilter.class);
		case BLEND_LIGHTEN:
			return createBlendFilter(context, GPUImageLightenBlendFilter.class);
		case BLEND_ADD:
			return createBlendFilter(context, GPUImageAddBlendFilter.class);
		case BLEND_DIVIDE:
			return createBlendFilter(context, GPUImageDivideBlendFilter.class);
		case BLEND_MULTIPLY:
			return createBlendFilter(context, GPUImageMultiplyBlendFilter.class);
		case BLEND_OVERLAY:
			return createBlendFilter(context, GPUImageOverlayBlendFilter.class);
		case BLEND_SCREEN:
			return createBlendFilter(context, GPUImageScreenBlendFilter.class);
		case BLEND_ALPHA:
			return createBlendFilter(context, GPUImageAlphaBlendFilter.class);
		case BLEND_COLOR:
			return createBlendFilter(context, GPUImageColorBlendFilter.class);
		case BLEND_HUE:
			return createBlendFilter(context, GPUImageHueBlendFilter.class);
		case BLEND_SATURATION:
			return createBlendFilter(context,
					GPUImageSaturationBlendFilter.class);
		case BLEND_LUMINOSITY:
			return createBlendFilter(context,
					GPUImageLuminosityBlendFilter.class);
		case BLEND_LINEAR_BURN:
			return createBlendFilter(context,
					GPUImageLinearBurnBlendFilter.class);
		case BLEND_SOFT_LIGHT:
			return createBlendFilter(context,
					GPUImageSoftLightBlendFilter.class);
		case BLEND_SUBTRACT:
			return createBlendFilter(context, GPUImageSubtractBlendFilter.class);
		case BLEND_CHROMA_KEY:
			return createBlendFilter(context,
					GPUImageChromaKeyBlendFilter.class);
		case BLEND_NORMAL:
			return createBlendFilter(context, GPUImageNormalBlendFilter.class);
		default:
			return null;
		}

	}

	// --- apply fx
	private void applyColorFilter(int id) {
		// Builds the filter for id and renders it over bitmap, the unfiltered composite, so a new
		// FX replaces the last one. Setting isGPUFilter lets the layout listener from prepare copy
		// the result into imageView.
		GPUImageFilter filter = null;
		isGPUFilter = true;
		
		// id is the case of the filter that the FX menu item names, passed from prepareFX. An id
		// with no case leaves filter as null.
		switch (id) {
		case 0:
			filter = new GPUImageFilter();
			break;
		case 1:
			// A black vignette centred in the middle of the image, starting at 0.3 and ending at
			// 0.75.
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;

			filter = new GPUImageVignetteFilter(centerPoint, new float[] { 0.0f,
					0.0f, 0.0f }, 0.3f, 0.75f);
			break;
		case 2:
			filter = new IFAmaroFilter(this);
			break;
		case 3:
			filter = new IF1977Filter(this);
			break;
		case 4:
			filter = new IFBrannanFilter(this);
			break;
		case 5:
			filter = new IFEarlybirdFilter(this);
			break;
		case 6:
			filter = new IFHefeFilter(this);
			break;
		case 7:
			filter = new IFHudsonFilter(this);
			break;
		case 8:
			filter = new IFInkwellFilter(this);
			break;
		case 9:
			filter = new IFLomoFilter(this);
			break;
		case 10:
			filter = new IFLordKelvinFilter(this);
			break;
		case 11:
			filter = new IFNashvilleFilter(this);
			break;
		case 12:
			filter = new IFRiseFilter(this);
			break;
		case 13:
			filter = new IFSierraFilter(this);
			break;
		case 14:
			filter = new IFSutroFilter(this);
			break;
		case 15:
			filter = new IFToasterFilter(this);
			break;
		case 16:
			filter = new IFValenciaFilter(this);
			break;
		case 17:
			filter = new IFWaldenFilter(this);
			break;
		case 18:
			filter = new IFXprollFilter(this);
			break;
		case 19:
			filter = new GPUImageSepiaFilter(3.0f);
			break;
		case 20:
			filter = new GPUImageGammaFilter(2.0f);
			break;
		case 21:
			filter = new GPUImagePixelationFilter();
			break;
		case 22:
			filter = new GPUImageColorInvertFilter();
			break;
		case 23:
			filter = new GPUImageHueFilter();
			break;
		case 24:
			filter = new GPUImageGrayscaleFilter();
			break;
		case 25:
			filter = new GPUImageSharpenFilter();
			break;
		case 26:
			filter = new GPUImageSobelEdgeDetection();
			break;
		case 27:
			filter = new GPUImageToonFilter();
			break;
		case 28:
			filter = new GPUImageSmoothToonFilter();
			break;
		case 29:
			filter = new GPUImagePosterizeFilter();
			break;
		case 30:
			filter = new GPUImageMonochromeFilter();
			break;
		case 31:
			filter = new GPUImageOpacityFilter();
			break;
		case 32:
			filter = new GPUImageToneCurveFilter();
			break;
		case 33:
			filter = new GPUImageCrosshatchFilter();
			break;
		case 34:
			filter = new GPUImageGaussianBlurFilter();
			break;
		case 35:
			filter = new GPUImageCGAColorspaceFilter();
			break;
		case 36:
			filter = new GPUImageHazeFilter();
			break;
		case 37:
			filter = new GPUImageFalseColorFilter();
			break;
		case 38:
			filter = new GPUImageColorBalanceFilter();
			break;
		case 39:
			filter = new GPUImageLevelsFilter();
			break;
		case 40:
			filter = new GPUImageBilateralFilter();
			break;
		case 41:
			filter = new GPUImageRGBDilationFilter();
			break;
		}

		gpuImage.setImage(bitmap);
		gpuImage.setFilter(filter);
		// Needed because the surface renders only when dirty.
		gpuImage.requestRender();

	}

	/**
	 * Same as the overload below, but the second input is the bitmap argument instead of
	 * blendBitmap.
	 */
	private GPUImageFilter createBlendFilter(final Context context,
			final Class<? extends GPUImageTwoInputFilter> filterClass,
			final Bitmap bitmap) {
		GPUImageTwoInputFilter filter = null;
		try {
			filter = filterClass.newInstance();
			filter.setBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}

	/**
	 * Instantiates filterClass by reflection, which needs a public no-argument constructor, and
	 * gives it blendBitmap as its second input. Any exception prints its stack trace and yields
	 * null.
	 */
	private GPUImageFilter createBlendFilter(final Context context,
			final Class<? extends GPUImageTwoInputFilter> filterClass) {
		GPUImageTwoInputFilter filter = null;
		try {
			filter = filterClass.newInstance();
			filter.setBitmap(blendBitmap);
		} catch (Exception e) {
			e.printStackTrace();
			filter = null;
		}
		return filter;
	}
}
