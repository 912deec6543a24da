/*
 * Builds and commits FragmentManager transactions that swap the app's top, middle and bottom panel
 * containers between camera, editor and tool screens, and shows dialog fragments. Every method
 * works on the single FragmentManager captured at construction. A typical method begins a
 * transaction, may remove the fragment in the opposite panel, sets custom animations, replaces one
 * container's fragment and records the change on the back stack under a name, so one Back press
 * undoes the whole transaction. Most methods do nothing while the manager's state is saved,
 * because a plain commit then throws. navigateToCamera replaces all three panels without a
 * back-stack entry, so it acts as a base state that Back does not undo.
 */
package mobi.cylerix.photoweather.navigation

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import mobi.cylerix.commonjava.math.Vector3
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.features.overlaycatalog.OverlayCatalogFragment
import mobi.cylerix.photoweather.features.whatsnews.WhatsNewFragment
import mobi.cylerix.photoweather.features.whatsnewspostelements.WhatsNewPostElementsFragment
import mobi.cylerix.photoweather.fragments.CameraBottomPanelFragment
import mobi.cylerix.photoweather.fragments.CameraMiddlePanelFragment
import mobi.cylerix.photoweather.fragments.CameraTopPanelFragment
import mobi.cylerix.photoweather.fragments.EditorBottomPanelCropFragment
import mobi.cylerix.photoweather.fragments.EditorBottomPanelShareFragment
import mobi.cylerix.photoweather.fragments.EditorBottomPanelToolsFragment
import mobi.cylerix.photoweather.fragments.EditorMiddlePanelFragment
import mobi.cylerix.photoweather.fragments.EditorTopPanelToolbarFragment
import mobi.cylerix.photoweather.fragments.OpacityFragment
import mobi.cylerix.photoweather.fragments.PerspectiveFragment
import mobi.cylerix.photoweather.fragments.QuickGalleryFragment
import mobi.cylerix.photoweather.fragments.TransformationEditionModeToolbar
import mobi.cylerix.photoweather.fragments.aspect_ratio_selector.AspectRatioSelectorFragment
import mobi.cylerix.photoweather.fragments.background_selector.BackgroundSelectorFragment
import mobi.cylerix.photoweather.fragments.color_selector.ColorSelectorFragment
import mobi.cylerix.photoweather.fragments.filter_selector.FilterSelectorFragment
import mobi.cylerix.photoweather.fragments.stickers.StickerBottomPanelFragment
import mobi.cylerix.photoweather.fragments.stickers.StickerTopPanelFragment
import mobi.cylerix.photoweather.fragments.stickers.catalog.StickerCatalogFragment
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView
import mobi.cylerix.photoweather.presentation.ui.dialogs.texteditor.TextEditorDialogFragment
import mobi.cylerix.photoweather.viewpager.AspectRatio

/**
 * Keeps no state besides the manager, so two instances over the same manager act on the same
 * fragments and the same back stack.
 */
class Navigation {

    /**
     * Manager that every transaction and dialog here is built on; it is set once by one of the
     * constructors and never reassigned.
     */
    private val fm: FragmentManager

    /**
     * Uses the activity's support FragmentManager, the one that holds fragments added directly to
     * the activity's containers.
     */
    constructor(host: AppCompatActivity) {
        fm = host.supportFragmentManager
    }

    /**
     * Uses the manager the fragment is attached to, not its child manager, so panels are swapped
     * in the host's containers; requireFragmentManager throws IllegalStateException if the
     * fragment is not yet associated with a manager.
     */
    constructor(host: Fragment) {
        fm = host.requireFragmentManager()
    }

    /**
     * Wraps a manager passed in directly, with no lookup.
     */
    constructor(host: FragmentManager) {
        fm = host
    }

    /**
     * Replaces all three panels with the camera fragments in one transaction so they change
     * together; each fragment is tagged with its class name for later lookup by tag.
     */
    fun navigateToCamera() {
        val ft = fm.beginTransaction()
        // setCustomAnimations applies only to operations added after it in the same transaction,
        // so each replace is preceded by its own container's set; the four values are enter, exit,
        // pop enter and pop exit.
        ft.setCustomAnimations(
            R.anim.top_enter__300_delay_300,
            R.anim.top_exit__300,
            R.anim.top_enter__300_delay_300,
            R.anim.top_exit__300
        )
        ft.replace(
            R.id.top_container,
            CameraTopPanelFragment.newInstance(),
            CameraTopPanelFragment::class.java.name
        )
        // The middle panel uses its own enter, exit and pop animations instead of reusing the
        // delayed top or bottom set.
        ft.setCustomAnimations(
            R.anim.middle_panel_enter,
            R.anim.middle_panel_exit,
            R.anim.middle_panel_pop_enter,
            R.anim.middle_panel_pop_exit
        )
        ft.replace(
            R.id.middle_container,
            CameraMiddlePanelFragment.newInstance(),
            CameraMiddlePanelFragment::class.java.name
        )
        ft.setCustomAnimations(
            R.anim.bottom_enter__300_delay_300,
            R.anim.bottom_exit__300,
            R.anim.bottom_enter__300_delay_300,
            R.anim.bottom_exit__300
        )
        ft.replace(
            R.id.bottom_container,
            CameraBottomPanelFragment.newInstance(),
            CameraBottomPanelFragment::class.java.name
        )
        // This call neither checks isStateSaved nor throws when state is saved:
        // commitAllowingStateLoss commits anyway, and the change can be lost if the activity is
        // later restored from that saved state.
        ft.commitAllowingStateLoss()
    }


    /**
     * Shows the overlay catalog in the bottom container and clears the top container, and one Back
     * press undoes both.
     */
    fun navigateToOverlayCatalog() {
        // commit throws IllegalStateException after the state is saved, so in that window the
        // whole navigation is skipped rather than queued for later.
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            (fm.findFragmentById(R.id.top_container))?.let {
                // A removal has no entering fragment, so enter and pop exit are 0; the removed top
                // panel leaves with top_exit__300 and, when this entry is popped, comes back with
                // top_enter__300_delay_300. Here the top fragment is removed whether or not it is
                // visible.
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(it)
            }
            // activity_open_enter and activity_close_exit animate the catalog itself in and out,
            // while the displaced bottom panel uses the bottom exit and re-enter animations.
            ft.setCustomAnimations(
                R.anim.activity_open_enter,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.activity_close_exit
            )
            ft.replace(
                R.id.bottom_container,
                OverlayCatalogFragment.newInstance(),
                OverlayCatalogFragment::class.java.name
            )
            // The name lets callers pop back to this point with popBackStack("overlay_catalog",
            // flags); popping reverses both the removal and the replace.
            ft.addToBackStack("overlay_catalog")
            ft.commit()
        }
    }


    /**
     * Builds the same transaction as the parameterless overload, except that the catalog fragment
     * is created from collectionId.
     */
    fun navigateToOverlayCatalog(collectionId: String) {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            (fm.findFragmentById(R.id.top_container))?.let {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(it)
            }
            ft.setCustomAnimations(
                R.anim.activity_open_enter,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.activity_close_exit
            )
            ft.replace(
                R.id.bottom_container,
                OverlayCatalogFragment.newInstance(collectionId),
                OverlayCatalogFragment::class.java.name
            )
            ft.addToBackStack("overlay_catalog")
            ft.commit()
        }
    }


    /**
     * Replaces only the bottom panel, leaving the top and middle panels in place; Back restores
     * the previous bottom fragment.
     */
    fun navigateToQuickGallery() {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                QuickGalleryFragment.newInstance(),
                QuickGalleryFragment::class.java.name
            )
            ft.addToBackStack("quick_gallery")
            ft.commit()
        }
    }


    /**
     * Swaps all three panels to the editor in one back-stack entry named "editor", so a single
     * Back restores the three previous panels, each with its pop animation.
     */
    fun navigateToEditor() {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(
                R.anim.top_enter__300_delay_300,
                R.anim.top_exit__300,
                R.anim.top_enter__300_delay_300,
                R.anim.top_exit__300
            )
            ft.replace(
                R.id.top_container,
                EditorTopPanelToolbarFragment.newInstance(),
                EditorTopPanelToolbarFragment::class.java.name
            )
            ft.setCustomAnimations(
                R.anim.middle_panel_enter,
                R.anim.middle_panel_exit,
                R.anim.middle_panel_pop_enter,
                R.anim.middle_panel_pop_exit
            )
            ft.replace(
                R.id.middle_container,
                EditorMiddlePanelFragment.newInstance(),
                EditorMiddlePanelFragment::class.java.name
            )
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                EditorBottomPanelShareFragment.newInstance(),
                EditorBottomPanelShareFragment::class.java.name
            )
            ft.addToBackStack("editor")
            ft.commit()
        }
    }


    /**
     * Opens the tools panel in the bottom container and takes the top panel away by removing its
     * fragment.
     */
    fun navigateToTools() {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            // isVisible is false when the fragment is hidden, has no view or is not attached to a
            // window, so a top fragment in any of those states stays in place, and popping this
            // entry re-adds nothing to the top.
            if (top != null && top.isVisible) {
                // Example: with a visible toolbar in top_container, this transaction holds
                // remove(top) with these animations and then replace(bottom) with the bottom set;
                // Back pops both, bringing the toolbar in with top_enter__300_delay_300 and the
                // previous bottom panel with bottom_enter__300_delay_300, while the tools panel
                // leaves with bottom_exit__300.
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                EditorBottomPanelToolsFragment.newInstance(),
                EditorBottomPanelToolsFragment::class.java.name
            )
            ft.addToBackStack("tools")
            ft.commit()
        }
    }


    /**
     * Puts the sticker panels in the top and bottom containers; when openCatalog is true, which is
     * the default, it then opens the sticker catalog as a second back-stack entry.
     */
    fun navigateToStickers(openCatalog: Boolean = true) {
        if (!fm.isStateSaved) {
            val ft: FragmentTransaction = fm.beginTransaction()
            // Animations are set only when openCatalog is false; when it is true, both replaces
            // below run with no custom animations because the transaction never sets any.
            if (!openCatalog) {
                ft.setCustomAnimations(
                    R.anim.top_enter__300_delay_300,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    R.anim.top_exit__300
                )
            }
            ft.replace(
                R.id.top_container,
                StickerTopPanelFragment.newInstance(),
                StickerTopPanelFragment::class.java.name
            )
            if (!openCatalog) {
                ft.setCustomAnimations(
                    R.anim.bottom_enter__300_delay_300,
                    R.anim.bottom_exit__300,
                    R.anim.bottom_enter__300_delay_300,
                    R.anim.bottom_exit__300
                )
            }
            ft.replace(
                R.id.bottom_container,
                StickerBottomPanelFragment.newInstance(),
                StickerBottomPanelFragment::class.java.name
            )
            ft.addToBackStack("stickers")
            ft.commit()

            // With the catalog opened this way, the first Back pops "select_sticker" and a second
            // Back pops "stickers".
            if (openCatalog) {
                // Runs the commit above synchronously, so that findFragmentById in
                // navigateToStickerCatalog returns the new StickerTopPanelFragment and removes it,
                // not the top fragment this transaction just replaced.
                fm.executePendingTransactions()
                navigateToStickerCatalog()
            }
        }
    }

    /**
     * Shows the sticker catalog in template_item_container, a container separate from the three
     * panels, so the bottom panel stays where it is.
     */
    fun navigateToStickerCatalog() {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            // Only the catalog's own entrance, bottom_enter__300 without the delayed variant, and
            // its exit on pop are animated; anything it replaces in template_item_container leaves
            // and returns without animation.
            ft.setCustomAnimations(
                R.anim.bottom_enter__300,
                0,
                0,
                R.anim.bottom_exit__300
            )
            // Tagging with the class name lets other code find this catalog with
            // findFragmentByTag.
            ft.replace(
                R.id.template_item_container,
                StickerCatalogFragment.newInstance(),
                StickerCatalogFragment::class.java.name
            )
            ft.addToBackStack("select_sticker")
            ft.commit()
        }
    }


    /**
     * Follows the same pattern as navigateToTools: it removes a visible top fragment and replaces
     * the bottom panel, here with the crop panel under the back-stack name "crop".
     */
    fun navigateToCrop() {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                EditorBottomPanelCropFragment.newInstance(),
                EditorBottomPanelCropFragment::class.java.name
            )
            ft.addToBackStack("crop")
            ft.commit()
        }
    }


    /**
     * Opens the aspect-ratio selector in the bottom panel and passes selectedAspectRatio unchanged
     * to its factory; the top panel is removed only if it is visible.
     */
    fun navigateToAspectRatioSelector(selectedAspectRatio: AspectRatio) {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                AspectRatioSelectorFragment.newInstance(selectedAspectRatio),
                AspectRatioSelectorFragment::class.java.name
            )
            ft.addToBackStack("aspect_ratio_selector")
            ft.commit()
        }
    }


    /**
     * Builds the same remove-top, replace-bottom transaction; lastBackground is handed to
     * BackgroundSelectorFragment.newInstance as given.
     */
    fun navigateToBackgroundSelector(lastBackground: ShapeView.Schema) {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                BackgroundSelectorFragment.newInstance(lastBackground),
                BackgroundSelectorFragment::class.java.name
            )
            ft.addToBackStack("background_selector")
            ft.commit()
        }
    }


    /**
     * Builds the same transaction with a ColorSelectorFragment that takes no arguments, under the
     * entry name "color_selector".
     */
    fun navigateToColorSelector() {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                ColorSelectorFragment.newInstance(),
                ColorSelectorFragment::class.java.name
            )
            ft.addToBackStack("color_selector")
            ft.commit()
        }
    }


    /**
     * lastAlpha goes straight to OpacityFragment.newInstance; the entry name "opacityPanel" is
     * camel case, as is "filtersPanel", so a pop by name must match that spelling exactly.
     */
    fun navigateToOpacitySelector(lastAlpha: Float) {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                OpacityFragment.newInstance(lastAlpha),
                OpacityFragment::class.java.name
            )
            ft.addToBackStack("opacityPanel")
            ft.commit()
        }
    }


    /**
     * lastSelectedFilter is passed unchanged to FilterSelectorFragment.newInstance, and the entry
     * is named "filtersPanel".
     */
    fun navigateToFilterSelector(lastSelectedFilter: Int) {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                FilterSelectorFragment.newInstance(lastSelectedFilter),
                FilterSelectorFragment::class.java.name
            )
            ft.addToBackStack("filtersPanel")
            ft.commit()
        }
    }


    /**
     * The panel shown is PerspectiveFragment, built from lastRotation, and its entry is named
     * "perspective", so a pop by name uses that string.
     */
    fun navigateToRotationTransformer(lastRotation: Vector3) {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val top = fm.findFragmentById(R.id.top_container)
            if (top != null && top.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.top_exit__300,
                    R.anim.top_enter__300_delay_300,
                    0
                )
                ft.remove(top)
            }
            ft.setCustomAnimations(
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300,
                R.anim.bottom_enter__300_delay_300,
                R.anim.bottom_exit__300
            )
            ft.replace(
                R.id.bottom_container,
                PerspectiveFragment.newInstance(lastRotation),
                PerspectiveFragment::class.java.name
            )
            ft.addToBackStack("perspective")
            ft.commit()
        }
    }


    /**
     * Shows TextEditorDialogFragment with data and the request code
     * EditorBottomPanelShareFragment.RC_TEXT_EDITOR, inside a transaction that already has the
     * open and close animations set.
     */
    fun showTextEditorDialog(data: Bundle) {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(
                R.anim.activity_open_enter,
                0,
                0,
                R.anim.activity_close_exit
            )
            // show(ft, tag) adds the dialog to this transaction and commits it, so no separate
            // commit call follows; no back-stack entry is added.
            TextEditorDialogFragment.newInstance(EditorBottomPanelShareFragment.RC_TEXT_EDITOR, data)
                .show(ft, TextEditorDialogFragment::class.java.name)
        }
    }

    /**
     * Works as the mirror of the tool methods: it removes a visible bottom panel and replaces the
     * top panel with TransformationEditionModeToolbar, and one Back reverses both.
     */
    fun navigateToTransformationEditionMode() {
        if (!fm.isStateSaved) {
            val ft = fm.beginTransaction()
            val bottom = fm.findFragmentById(R.id.bottom_container)
            // Applies the same isVisible rule as the top-panel checks to the bottom container; a
            // hidden or viewless bottom fragment is left in place.
            if (bottom != null && bottom.isVisible) {
                ft.setCustomAnimations(
                    0,
                    R.anim.bottom_exit__300,
                    R.anim.bottom_enter__300_delay_300,
                    0
                )
                ft.remove(bottom)
            }
            ft.setCustomAnimations(
                R.anim.top_enter__300_delay_300,
                R.anim.top_exit__300,
                R.anim.top_enter__300_delay_300,
                R.anim.top_exit__300
            )
            ft.replace(
                R.id.top_container,
                TransformationEditionModeToolbar.newInstance(),
                TransformationEditionModeToolbar::class.java.name
            )
            ft.addToBackStack("transformation_edition_mode")
            ft.commit()
        }
    }

    /**
     * Shows the what's-new dialog through DialogFragment.show(fm, tag), which builds and commits
     * its own transaction; the tag "whats_new" allows lookup with findFragmentByTag.
     */
    fun showWhatsNew() {
        WhatsNewFragment.newInstance(456)
                .show(fm, "whats_new")
    }

    /**
     * Shows the post-details dialog for postKey in the same way, tagged "whats_new_post_elements";
     * the integer passed first goes to newInstance as it is.
     */
    fun showWhatsNewPostDetails(postKey: String){
        WhatsNewPostElementsFragment.newInstance(654, postKey)
                .show(fm, "whats_new_post_elements")
    }
}
