/*
 * Stand-in for the PDF viewer library's PDFView (not the real library): PDF rendering is not
 * rebuilt. A plain View with the members the app calls; the configurator keeps its settings and
 * a() (load) keeps the file, and nothing is drawn.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

	File loadedFile;

	public PDFView(Context context) {
		super(context);
	}

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public class Configurator {
		private final File file;
		int page;
		boolean flag;

		Configurator(File file) {
			this.file = file;
		}

		public Configurator a(int page) {
			this.page = page;
			return this;
		}

		public Configurator a(boolean flag) {
			this.flag = flag;
			return this;
		}

		/** Loads: keeps the file on the view; nothing is rendered. */
		public void a() {
			loadedFile = file;
			// invalidate only redraws a plain View, which shows at most its background, where the
			// library would draw the loaded pages.
			invalidate();
		}
	}
}
