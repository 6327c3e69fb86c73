/*
 * Holds a singleton reference to the app's private "sync" directory. The component factory injects
 * the Android Context, and assemble then opens or creates the directory through Context.getDir
 * with MODE_PRIVATE and stores it. Before assemble has run, getDataDir returns null, which
 * isDataDirReady reports as false.
 */
package com.pelmeria.android.service.core;

import android.content.Context;

import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.File;

@Product (
	productId = CoreDataDir.class,
	path = "commerce",
	isSingleton = true)
@ProductId
public class CoreDataDir implements ComponentAssembly
{
	private static final String DATA_DIR_NAME = "sync";
	@Inject
	private Context _context;
	private File _dataDir;

	private final static String LOG_TAG = "IFXShop";
	private static final boolean LOG_DEBUG = false;

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// PUBLIC METHODS

	public File getDataDir()
	{
		return _dataDir;
	}

	public boolean isDataDirReady()
	{
		return _dataDir != null;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// PRIVATE METHODS

	private File setupDataDir()
	{
		// getDir creates the directory if it is absent, so the returned File already exists on
		// disk.
		File d = _context.getDir(DATA_DIR_NAME, Context.MODE_PRIVATE);
		FileUtil.getAvailableSpace(d.getPath());

		return d;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// ASSEMBLY

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext assemblyContext)
	{
		// setupDataDir dereferences _context, so the injected Context must be set before this
		// runs.
		_dataDir = setupDataDir();
	}
}
