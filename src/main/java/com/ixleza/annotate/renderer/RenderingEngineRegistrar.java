/*
 * A single shared registry, built once when the class loads, that maps ten annotation data classes
 * to their engine classes. getRenderingEngine walks up from the given class through its
 * superclasses, stops once it leaves the AnnotationData hierarchy, and creates a new engine for
 * the first match through its public no-argument constructor.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.EllipseData;
import com.ixleza.annotate.EmbeddedImageData;
import com.ixleza.annotate.FreehandData;
import com.ixleza.annotate.LineData;
import com.ixleza.annotate.LinesData;
import com.ixleza.annotate.PolygonData;
import com.ixleza.annotate.RectangleData;
import com.ixleza.annotate.ReferencedImageData;
import com.ixleza.annotate.RubberStampData;
import com.ixleza.annotate.TextData;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows the rendering engine of each kind of annotation data.
 */
public class RenderingEngineRegistrar {
	private static final RenderingEngineRegistrar instance = new RenderingEngineRegistrar();

	/**
	 * Written only in the constructor and only read afterwards.
	 */
	private final Map<Class<?>, Class<? extends AnnotationRenderingEngine>> engines =
			new HashMap<Class<?>, Class<? extends AnnotationRenderingEngine>>();

	private RenderingEngineRegistrar() {
		engines.put(EllipseData.class, EllipseRenderingEngine.class);
		engines.put(RectangleData.class, RectangleRenderingEngine.class);
		engines.put(LineData.class, LineRenderingEngine.class);
		engines.put(LinesData.class, LinesRenderingEngine.class);
		engines.put(PolygonData.class, PolygonRenderingEngine.class);
		engines.put(FreehandData.class, FreehandRenderingEngine.class);
		engines.put(TextData.class, TextRenderingEngine.class);
		engines.put(RubberStampData.class, RubberStampRenderingEngine.class);
		engines.put(EmbeddedImageData.class, EmbeddedImageRenderingEngine.class);
		engines.put(ReferencedImageData.class, ReferencedImageRenderingEngine.class);
	}

	public static RenderingEngineRegistrar getInstance() {
		return instance;
	}

	/**
	 * Returns a new engine for the data class or its nearest registered superclass, or null.
	 */
	public AnnotationRenderingEngine getRenderingEngine(Class<?> dataClass) {
		// The exact class is tried first, so RubberStampData finds its own engine before the one
		// for TextData. An unregistered subclass of EllipseData gets the ellipse engine, and a
		// class outside the hierarchy ends the loop at once and gives null.
		for (Class<?> c = dataClass; c != null && AnnotationData.class.isAssignableFrom(c); c = c.getSuperclass()) {
			Class<? extends AnnotationRenderingEngine> engine = engines.get(c);
			if (engine != null) {
				try {
					// Every call builds a new engine, so the _gfx and _env fields of one engine
					// are never shared between callers. An engine class without a public
					// no-argument constructor ends in IllegalStateException.
					return engine.getConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}
}
