// Stand-in for the support library's DrawerLayout, which Maven Central does not serve:
// the first child is the content, the second the drawer, hidden until opened and shown over the content.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getChildAt(1).setVisibility(View.GONE);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/**
	 * The support class takes a drawer or its gravity; this one always checks the second child.
	 */
	public boolean isDrawerOpen() {
		return getChildAt(1).getVisibility() == View.VISIBLE;
	}

	public void openDrawer() {
		if (isDrawerOpen())
			return;
		getChildAt(1).setVisibility(View.VISIBLE);
		if (listener != null)
			listener.onDrawerOpened(getChildAt(1));
	}

	public void closeDrawers() {
		if (!isDrawerOpen())
			return;
		getChildAt(1).setVisibility(View.GONE);
		if (listener != null)
			listener.onDrawerClosed(getChildAt(1));
	}
}
