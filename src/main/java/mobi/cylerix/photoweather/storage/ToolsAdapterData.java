/*
 * A single instance, made lazily under the class lock, holds the tools in a fixed order from crop
 * to stickers; the grid shows them in that order. Observable notifies only after setChanged, so
 * any change here must call setChanged before notifyObservers.
 */
package mobi.cylerix.photoweather.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import mobi.cylerix.photoweather.R;

/**
 * The editor's tools, shared by every tools grid; observers hear when the list changes.
 */
public class ToolsAdapterData extends Observable {

	/**
	 * Stable tool ids, kept apart from the displayed titles.
	 */
	public static final String CROP = "crop";
	public static final String TRANSFORM = "transform";
	public static final String ASPECT_RATIO = "aspect_ratio";
	public static final String BACKGROUND = "background";
	public static final String COLOR = "color";
	public static final String OPACITY = "opacity";
	public static final String FILTER = "filter";
	public static final String PERSPECTIVE = "perspective";
	public static final String TEXT = "text";
	public static final String STICKERS = "stickers";

	public static class Tool {
		public final String id;
		public final int titleRes;

		public Tool(String id, int titleRes) {
			this.id = id;
			this.titleRes = titleRes;
		}
	}

	private static ToolsAdapterData instance;

	private final List<Tool> toolList = new ArrayList<>();

	/**
	 * The private constructor forces every caller through getInstance.
	 */
	private ToolsAdapterData() {
		toolList.add(new Tool(CROP, R.string.tool_crop));
		toolList.add(new Tool(TRANSFORM, R.string.tool_transform));
		toolList.add(new Tool(ASPECT_RATIO, R.string.tool_aspect_ratio));
		toolList.add(new Tool(BACKGROUND, R.string.tool_background));
		toolList.add(new Tool(COLOR, R.string.tool_color));
		toolList.add(new Tool(OPACITY, R.string.tool_opacity));
		toolList.add(new Tool(FILTER, R.string.tool_filter));
		toolList.add(new Tool(PERSPECTIVE, R.string.tool_perspective));
		toolList.add(new Tool(TEXT, R.string.tool_text));
		toolList.add(new Tool(STICKERS, R.string.tool_stickers));
	}

	/**
	 * synchronized, so two threads cannot each create an instance.
	 */
	public static synchronized ToolsAdapterData getInstance() {
		if (instance == null) {
			instance = new ToolsAdapterData();
		}
		return instance;
	}

	public List<Tool> getToolList() {
		// A read-only view of the list, not a copy: callers cannot change it, but they see any
		// change made here.
		return Collections.unmodifiableList(toolList);
	}
}
