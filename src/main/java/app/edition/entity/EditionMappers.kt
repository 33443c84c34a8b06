package app.edition.entity

import app.content.EPaperEdition
import epaper.download.EditionMapper

/** The issue list's item for this stored edition, as [EditionMapper] builds it. */
fun EditionWithDownloadTimestampAndLastVisitedPageEntity.toEdition(): EPaperEdition = EditionMapper()(this)
