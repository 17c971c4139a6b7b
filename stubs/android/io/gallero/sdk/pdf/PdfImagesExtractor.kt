// Stand-in for the PDF image extractor choice of the outside barcode SDK io.gallero, which no
// registry serves: only the member the app names.
package io.gallero.sdk.pdf

interface PdfImagesExtractor {
    enum class Type { PDFIUM }
}
