/*
 * Defines the selectable crop outlines and how each one clips a canvas or is drawn into a given
 * rectangle. Each constant pairs a label resource with a drawer object. The heart and star
 * constants also carry a template path, parsed once from SVG path data. clip and draw pass the
 * target bounds, the canvas and that template to the drawer. The rectangle, oval and triangle
 * drawers build their outline from the bounds alone, while the path drawer copies the template and
 * scales and centers it to fill the bounds.
 */
package image.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.svg.SvgPathParser;
import com.melmevan.markup.annotable.R;
import resources.ShapeLabels;

public enum CropShape
{
	/**
	 * The rectangle, oval and triangle drawers never read the path argument, so these constants
	 * pass null.
	 */
	RECTANGLE(ShapeLabels.rectangle,new RectangleDrawer(),null),
	OVAL(ShapeLabels.oval,new OvalDrawer(),null),
	TRIANGLE(ShapeLabels.triangle,new TriangleDrawer(),null),
	HEART(ShapeLabels.heart,new PathDrawer(),ShapePaths.heartPath()),
	STAR(ShapeLabels.star,new PathDrawer(),ShapePaths.starPath());
	
	public final int labelResId;
	public final ShapeDrawer drawer;
	public final Path path;
	
	private CropShape(int resId,ShapeDrawer drawer,Path path)
	{
		this.labelResId = resId;
		this.drawer = drawer;
		this.path = path;
	}
	
	/**
	 * Builds a fresh array on every call, in declaration order, so a caller can change it without
	 * affecting other callers.
	 */
	public static CropShape[] all()
	{
		return new CropShape[]{
				RECTANGLE,
				OVAL,
				TRIANGLE,
				HEART,
				STAR
		};
	}
	
	public void clip(RectF bounds,Canvas canvas)
	{
		this.drawer.clipTo(bounds,canvas,this.path);
	}
	
	public void draw(RectF bounds,Canvas canvas,Paint paint)
	{
		this.drawer.drawTo(bounds,canvas,paint,this.path);
	}
	
	public int getLabelResId()
	{
		return this.labelResId;
	}
	
	public Path getPath()
	{
		return this.path;
	}
	
	/**
	 * Id of the crop shape panel's button for this shape.
	 */
	public int getViewId()
	{
		// Only OVAL maps to the circle button id; RECTANGLE, and any constant not listed, falls
		// through to the rectangle id.
		switch(this)
		{
			case OVAL:
				return R.id.crop_shape_circle;
			case TRIANGLE:
				return R.id.crop_shape_triangle;
			case HEART:
				return R.id.crop_shape_heart;
			case STAR:
				return R.id.crop_shape_star;
			default:
				return R.id.crop_shape_rectangle;
		}
	}
	
	public static abstract class ShapeDrawer
	{
		public abstract void clipTo(RectF bounds,Canvas canvas,Path path);
		
		public abstract void drawTo(RectF bounds,Canvas canvas,Paint paint,Path path);
	}
	
	public static class RectangleDrawer extends ShapeDrawer
	{
		@Override
		public void clipTo(RectF bounds,Canvas canvas,Path path)
		{
			canvas.clipRect(bounds);
		}
		
		@Override
		public void drawTo(RectF bounds,Canvas canvas,Paint paint,Path path)
		{
			canvas.drawRect(bounds,paint);
		}
	}
	
	public static class OvalDrawer extends ShapeDrawer
	{
		public Path ovalPath = new Path();
		
		@Override
		public void clipTo(RectF bounds,Canvas canvas,Path path)
		{
			// Reset first because addOval appends, so without it each call would add another oval
			// to the clip.
			this.ovalPath.reset();
			this.ovalPath.addOval(bounds,Path.Direction.CW);
			canvas.clipPath(this.ovalPath);
		}
		
		@Override
		public void drawTo(RectF bounds,Canvas canvas,Paint paint,Path path)
		{
			canvas.drawOval(bounds,paint);
		}
	}
	
	public static class PathDrawer extends ShapeDrawer
	{
		/**
		 * Scratch objects rebuilt on every call, so the path built here is valid only until this
		 * drawer's next clip or draw.
		 */
		public Path shapePath = new Path();
		public RectF bounds = new RectF();
		public Matrix matrix = new Matrix();
		
		@Override
		public void clipTo(RectF rectangle,Canvas canvas,Path path)
		{
			this.buildScaledPath(this.shapePath,path,rectangle.width(),rectangle.height(),rectangle.left,rectangle.top);
			canvas.clipPath(this.shapePath);
		}
		
		@Override
		public void drawTo(RectF rectangle,Canvas canvas,Paint paint,Path path)
		{
			this.buildScaledPath(this.shapePath,path,rectangle.width(),rectangle.height(),rectangle.left,rectangle.top);
			canvas.drawPath(this.shapePath,paint);
		}
		
		public final void buildScaledPath(Path targetShapePath,Path path,float width,float height,float rectangleLeft,float rectangleTop)
		{
			targetShapePath.reset();
			// set copies the template into the scratch path, so the transform below leaves the
			// shared template unchanged.
			targetShapePath.set(path);
			targetShapePath.computeBounds(this.bounds,true);
			
			float curWidth = this.bounds.width();
			float curHeight = this.bounds.height();
			float crop_center_x = rectangleLeft + width / 2.0F;
			float crop_center_y = rectangleTop + height / 2.0F;
			float shape_def_center_x = this.bounds.left + curWidth / 2.0F;
			float shape_def_center_y = this.bounds.top + curHeight / 2.0F;
			
			// Example: template bounds (0,0,100,50) into target (10,20,210,120) give centers
			// (50,25) and (110,70), a translation of (60,45), then scales of 2 and 2 about
			// (110,70), so the shape exactly fills the target.
			this.matrix.reset();
			
			// translate to center of target rect
			this.matrix.postTranslate(crop_center_x - shape_def_center_x,crop_center_y - shape_def_center_y);
			// scale to fill target rect
			this.matrix.postScale(width / curWidth,height / curHeight,crop_center_x,crop_center_y);
			
			// The matrix applies both steps in order; the scale pivots on the target center, so it
			// keeps the shape centered only after the translation has moved it there.
			targetShapePath.transform(this.matrix);
		}
	}
	
	public static class TriangleDrawer extends ShapeDrawer
	{
		public Path trianglePath = new Path();
		
		@Override
		public void clipTo(RectF bounds,Canvas canvas,Path path)
		{
			this.buildTriangle(this.trianglePath,bounds.width(),bounds.left,bounds.top,bounds.right,bounds.bottom);
			canvas.clipPath(this.trianglePath);
		}
		
		@Override
		public void drawTo(RectF bounds,Canvas canvas,Paint paint,Path path)
		{
			this.buildTriangle(this.trianglePath,bounds.width(),bounds.left,bounds.top,bounds.right,bounds.bottom);
			canvas.drawPath(this.trianglePath,paint);
		}
		
		/**
		 * Places the apex at the midpoint of the top edge and the base along the bottom edge, e.g.
		 * bounds (0,0,100,80) give (0,80), (50,0), (100,80).
		 */
		public final void buildTriangle(Path path,float width,float left,float top,float right,float bottom)
		{
			path.reset();
			path.moveTo(left,bottom);
			path.lineTo(left + width / 2.0F,top);
			path.lineTo(right,bottom);
			path.close();
		}
	}
	
	public static class ShapePaths
	{
		/**
		 * Each call parses a new Path; the enum calls these once, so HEART and STAR each keep a
		 * single template.
		 */
		public static Path heartPath()
		{
			return buildHeartPath();
		}
		
		public static Path starPath()
		{
			return buildStarPath();
		}
		
		public static Path buildHeartPath()
		{
			return SvgPathParser.parsePath(
				"m 26.43068,2.9403681 c -13.22904,0 -23.965642,11.3451439 -23.965642,25.3239859 0,28.437889 27.14772,35.89407 45.647065,64.008073 17.489783,-27.941509 45.647075,-36.478063 45.647075,-64.008073 0,-13.978841 -10.736591,-25.3239883 -23.965652,-25.3239859 -9.595825,0 -17.854726,5.9871011 -21.681423,14.6008629 C 44.285427,8.9274692 36.026526,2.9403657 26.43068,2.9403681 z");
		}
		
		public static Path buildStarPath()
		{
			return SvgPathParser.parsePath(
				"M 56.888312,4.99999 L 69.297481,43.198877 L 109.46143,43.196598 L 76.966771,66.802524 L 89.380284,105.00001 L 56.88831,81.390382 L 24.396334,105.00001 L 36.809848,66.80253 L 4.3151906,43.196598 L 44.479138,43.198877 L 56.888312,4.99999 z ");
		}
	}
}
