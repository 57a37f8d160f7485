/*
 * Empty scene2d group holding a single Image reference, muiten.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class MuiTenHD extends Group {
	Image muiten;
}
