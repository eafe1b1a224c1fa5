/*
 * Click handler bound to one ReturnWay; a tap asks ReturnWayAdapter.removeWay to drop that way,
 * passing the clicked view along.
 */
package com.norderel.online.ui.main.publish;

import android.view.View;

import com.norderel.online.model.ReturnWay;

final class ReturnWayClickListener implements View.OnClickListener {
    private final ReturnWayAdapter presenter;
    private final ReturnWay way;

    private ReturnWayClickListener(ReturnWayAdapter presenter, ReturnWay way) {
        this.presenter = presenter;
        this.way = way;
    }

    /**
     * Replaces the private constructor; each call yields a new listener holding its own way.
     */
    public static View.OnClickListener create(ReturnWayAdapter presenter, ReturnWay way) {
        return new ReturnWayClickListener(presenter, way);
    }

    @Override
    public void onClick(View view) {
        presenter.removeWay(way, view);
    }
}
