/*
 * Serves as one callback object for several unrelated UI and reflection hooks. target holds the
 * object each hook works on, and kind chooses the behaviour where one interface method covers more
 * than one use. The methods copy a password toggle's description into a tooltip, pass
 * password-change form fields to a view model, and create objects through a no-argument
 * constructor or an allocator. onMenuItemClick handles toolbar clicks for the feed filter dialog,
 * sync, map directions and place actions. Each method casts target to the type it expects, so the
 * target must match the method that will call it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.internal.CheckableImageButton;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.btcmap.beta.R;
import org.btcmap.place.PlaceFragment;
import org.btcmap.map.MapFragment;

public final class MenuClickHandler implements ClipboardAction, PasswordChangeCallback, ObjectFactory, MenuClickListener, ActionCallback {

   /**
    * Read only by createInstance and onMenuItemClick: 2 means constructor invocation, and other
    * values mean allocation; 0, 4, 5 and any other value pick the menu handlers.
    */
   public final byte kind;

   /**
    * Its runtime type must fit the called method and kind, or the cast fails with
    * ClassCastException.
    */
   public final Object target;

   public MenuClickHandler(final Object target, final byte kind) {
      super();

      this.kind = kind;
      this.target = target;
   }

   @Override
   public void copyContentDescription() {
      // The tooltip text is the button's content description at the time of the call.
      CheckableImageButton iconButton = ((PasswordLayout) target).iconButton;
      ViewHelper.setTooltip(iconButton, iconButton.getContentDescription());
   }

   @Override
   public void changePassword(final Bundle fields, final String key) {
      PasswordViewModel viewModel = (PasswordViewModel) target;
      String currentPassword = fields.getString("current-password");
      // Missing fields are passed on as empty strings, so the view model never receives null for
      // either password.
      String currentOrEmpty = currentPassword == null ? "" : currentPassword;
      String newPassword = fields.getString("new-password");
      viewModel.attemptChangePassword(currentOrEmpty, newPassword != null ? newPassword : "");
   }

   @Override
   public Object createInstance() {
      switch (kind) {
         case 2:
            Constructor ctor = (Constructor) target;
            try {
               // Passing null as the argument array calls the constructor with no arguments.
               return ctor.newInstance(null);
            } catch (InstantiationException e) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(ctor) + "' with no args", e);
            } catch (InvocationTargetException e) {
               // The cause is unwrapped so that the error reports the constructor's own exception
               // rather than the reflection wrapper.
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(ctor) + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
               throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            }
         default:
            Class clazz = (Class) target;
            try {
               // Any exception from Allocators.INSTANCE is rewrapped in a RuntimeException whose
               // message names the class.
               return Allocators.INSTANCE.allocate(clazz);
            } catch (Exception e) {
               throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
            }
      }
   }

   @Override
   public boolean onMenuItemClick(final MenuItem menuItem) {
      switch (kind) {
         case 0: {
            FeedFragment feedFragment = (FeedFragment) target;
            // Returning false reports that a click on any item other than the filter item is not
            // handled.
            if (menuItem.getItemId() != R.id.filter) {
               return false;
            }

            TabsHolder tabsHolder = feedFragment.tabs;
            // getClass throws NullPointerException here if tabs is null, before the pager is used.
            tabsHolder.getClass();
            // The current pager page picks the filter fragment: page 0 the area filter, page 1 the
            // interval filter, and any other page none.
            int position = tabsHolder.pager.getCurrentItem();
            RootFragment activeRoot;
            switch (position) {
               case 0: {
                  Iterable fragments = feedFragment.requireHostActivity().hostFragmentManager().fragmentStore.storedFragments();
                  ArrayList matching = new ArrayList<>();
                  for (Object candidate : fragments) {
                     if (candidate instanceof AreaFilterFragment) {
                        matching.add(candidate);
                     }
                  }
                  // The first stored fragment of the matching type is used; when none is stored,
                  // activeRoot is null and no dialog is shown.
                  activeRoot = (AreaFilterFragment) ListUtils.firstOrNull(matching);
                  break;
               }
               case 1: {
                  Iterable fragments = feedFragment.requireHostActivity().hostFragmentManager().fragmentStore.storedFragments();
                  ArrayList matching = new ArrayList<>();
                  for (Object candidate : fragments) {
                     if (candidate instanceof IntervalFilterFragment) {
                        matching.add(candidate);
                     }
                  }
                  activeRoot = (IntervalFilterFragment) ListUtils.firstOrNull(matching);
                  break;
               }
               default:
                  activeRoot = null;
            }

            // The dialog is built only when a root was found and that root has a host.
            if (activeRoot != null && activeRoot.host != null) {
               View contentView = activeRoot.getLayoutInflater().inflate(R.layout.activity_feed_filter_dialog, null, false);
               // requiredId always names the next view to look up, so a failed lookup falls
               // through to the report below with that view's id; for example, a missing
               // areasLabel leaves requiredId at R.id.areasLabel.
               int requiredId = R.id.areasChipGroup;
               ChipGroup areasChipGroup = (ChipGroup) ViewUtils.findView(contentView, R.id.areasChipGroup);
               if (areasChipGroup != null) {
                  requiredId = R.id.areasLabel;
                  TextView areasLabel = (TextView) ViewUtils.findView(contentView, R.id.areasLabel);
                  if (areasLabel != null) {
                     requiredId = R.id.intervalChipGroup;
                     ChipGroup intervalChipGroup = (ChipGroup) ViewUtils.findView(contentView, R.id.intervalChipGroup);
                     if (intervalChipGroup != null) {
                        // The inflated root is cast to ScrollView and becomes the dialog content.
                        ScrollView scrollView = (ScrollView) contentView;
                        // When hasAreas is false or the list is empty, the area label and chip
                        // group are hidden rather than shown empty.
                        if (!activeRoot.hasAreas || activeRoot.areas.isEmpty()) {
                           areasLabel.setVisibility(View.GONE);
                           areasChipGroup.setVisibility(View.GONE);
                        } else {
                           for (Area area : activeRoot.areas) {
                              FilterChip chip = new FilterChip(activeRoot.requireContext());
                              chip.setText(area.name);
                              chip.setCheckable(true);
                              // A chip starts checked when its area id is in the root's selected
                              // set; ClickActionListener gets the chip, the root and the area.
                              chip.setChecked(activeRoot.selectedAreaIds.contains(area.id));
                              chip.setCloseIconVisible(false);
                              chip.setOnClickListener(new ClickActionListener(chip, activeRoot, area, (byte) 2));
                              areasChipGroup.addView(chip);
                           }
                        }

                        // The stored interval in days decides which chips start checked: a unit is
                        // checked when its days equal this value.
                        int intervalPref = MapUtils.preferences().getInt(180, "activity_interval_days");
                        EntryList intervalEntries = IntervalUnit.entries;
                        intervalEntries.getClass();
                        // Interval chips are added in the iteration order of IntervalUnit.entries.
                        EntriesIterator intervals = new EntriesIterator(intervalEntries, (byte) 0);
                        while (intervals.hasNext()) {
                           IntervalUnit interval = (IntervalUnit) intervals.next();
                           FilterChip intervalChip = new FilterChip(activeRoot.requireContext());
                           Context ctx = activeRoot.requireContext();
                           String label;
                           // Each of the five units gets its label from its ordinal, from day to
                           // year; an ordinal above 4 reaches Checks.unreachable and then returns
                           // false.
                           switch (interval.ordinal()) {
                              case 0:
                                 label = ctx.getString(R.string.activity_interval_day);
                                 label.getClass();
                                 break;
                              case 1:
                                 label = ctx.getString(R.string.activity_interval_week);
                                 label.getClass();
                                 break;
                              case 2:
                                 label = ctx.getString(R.string.activity_interval_month);
                                 label.getClass();
                                 break;
                              case 3:
                                 label = ctx.getString(R.string.activity_interval_half_year);
                                 label.getClass();
                                 break;
                              case 4:
                                 label = ctx.getString(R.string.activity_interval_year);
                                 label.getClass();
                                 break;
                              default:
                                 Checks.unreachable();
                                 return false;
                           }

                           intervalChip.setText(label);
                           intervalChip.setCheckable(true);
                           intervalChip.setChecked(interval.days == intervalPref);
                           intervalChip.setCloseIconVisible(false);
                           intervalChip.setOnClickListener(new ClickActionListener(intervalChip, interval, activeRoot, (byte) 3));
                           intervalChipGroup.addView(intervalChip);
                        }

                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activeRoot.requireContext());
                        dialogBuilder.setTitle(R.string.filter);
                        dialogBuilder.setView(scrollView);
                        // No listener is attached to the OK button.
                        dialogBuilder.setPositiveButton(android.R.string.ok, null);
                        dialogBuilder.show();
                        return true;
                     }
                  }
               }

               // Reached only when a required view is missing; its resource name goes into the
               // message passed to Checks.fail.
               String missingName = contentView.getResources().getResourceName(requiredId);
               Checks.fail("Missing required view with ID: ".concat(missingName));
               return false;
            }

            // The filter click counts as handled even when no dialog was shown.
            return true;
         }
         case 4: {
            PollingController pollingController = (PollingController) target;
            if (menuItem.getItemId() != R.id.sync) {
               return false;
            }

            // The sync item launches a ScopeTask for the controller on the controller's scope
            // through ColorStateUtils.launch.
            ColorStateUtils.launch(pollingController.getScope(), null, new ScopeTask(pollingController, null, 7), 3);
            return true;
         }
         case 5: {
            MapFragment mapFragment = (MapFragment) target;
            if (menuItem.getItemId() != R.id.directions) {
               return false;
            }

            // The geo URI repeats the coordinates as its query: latitude 10.5 and longitude -3.25
            // give geo:10.5,-3.25?q=10.5,-3.25.
            String coordinates = mapFragment.getLocation().getLatitude() + "," + mapFragment.getLocation().getLongitude();
            Uri uri = Uri.parse("geo:" + coordinates + "?q=" + coordinates);
            uri.getClass();
            // A chooser with no title lets the user pick the app that handles the geo link.
            mapFragment.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", uri), null));
            return true;
         }
         default: {
            PlaceFragment fragment = (PlaceFragment) target;
            // Every place menu item, recognised or not, returns true below.
            int itemId = menuItem.getItemId();
            if (itemId == R.id.directions) {
               Place place = MapUtils.appServices(fragment).places.findById(fragment.placeId);
               // If findById returns null, the directions item does nothing.
               if (place != null) {
                  // The display name is URI-encoded so that spaces or symbols in it cannot break
                  // the query string.
                  Uri uri = Uri.parse("geo:" + place.latitude + "," + place.longitude + "?q=" + Uri.encode(PlaceUtils.displayName(place)));
                  uri.getClass();
                  Intent intent = new Intent("android.intent.action.VIEW", uri);
                  fragment.requireContext().startActivity(Intent.createChooser(intent, null));
               }
            } else if (itemId == R.id.share) {
               // Shares the place page link as plain text through a chooser.
               Uri uri = Uri.parse("https://places.example/merchant/" + fragment.placeId);
               uri.getClass();
               Intent intent = new Intent("android.intent.action.SEND");
               intent.putExtra("android.intent.extra.TEXT", uri.toString());
               intent.setType("text/plain");
               fragment.requireContext().startActivity(Intent.createChooser(intent, null));
            } else if (itemId == R.id.view_on_btcmap) {
               // Opens the same place page link directly, without a chooser.
               Intent intent = new Intent("android.intent.action.VIEW");
               Uri uri = Uri.parse("https://places.example/merchant/" + fragment.placeId);
               uri.getClass();
               intent.setData(uri);
               fragment.startActivity(intent);
            } else if (itemId == R.id.save) {
               // Saving needs a signed-in user; when one is signed in, the save toggle runs as a
               // coroutine tied to the fragment's view lifecycle.
               if (MapUtils.isSignedIn(MapUtils.preferences())) {
                  long placeId = fragment.placeId;
                  String placeName = fragment.placeName;
                  CoroutineLauncher.launch(LifecycleScopes.scopeOf(fragment.getViewLifecycleOwner()), null, new PlaceCoroutineBlock(fragment, placeId, placeName, null, (byte) 1), 3);
               } else {
                  // Remember the pending action so it can be resumed after signing in
                  Bundle bundle = new Bundle();
                  bundle.putString("auth-action", "toggle-saved");
                  bundle.putLong("auth-place-id", fragment.placeId);
                  bundle.putString("auth-place-name", fragment.placeName);
                  AuthNavigation.requestSignIn(fragment, bundle);
               }
            } else if (itemId == R.id.report) {
               // The report item opens OptionFormFragment with arguments built from the place id.
               MapUtils.openScreen(fragment, OptionFormFragment.class, MapUtils.placeArgs(fragment.placeId));
            }
            // Returning true marks the click as handled for every item in this branch.
            return true;
         }
      }
   }
}
