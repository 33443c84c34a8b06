/*
 * An activity that shows ArticleAssetContent for its navigation arguments. It passes those
 * arguments to the Koin view model as a parameter.
 */
package de.dorvonor.oneplatform.features.epaper.ui.article

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import app.ui4.ArticleAssetArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ArticleAssetActivity : ComponentActivity() {
	private val args: ArticleAssetArgs by navArgs()
	/**
	 * Creating this view model reads args first, so the intent extras must be present when
	 * setContent first touches it.
	 */
	private val viewModel: ArticleAssetViewModel by viewModel { parametersOf(args) }


	override fun onCreate( savedInstanceState: Bundle? ) {
		super.onCreate( savedInstanceState )
		setContent {
			ArticleAssetContent(viewModel)
		}
	}
}
