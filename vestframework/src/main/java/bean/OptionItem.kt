package bean

import com.google.gson.annotations.SerializedName

/** The banners above the consultant list (campaign/touch/ssp/v1/advs/sudokus/availables, position consult_u_sudokus_site). */
class OptionItem {
    @SerializedName("consult_u_sudokus_site")
    var consultUSudokusSite: SudokusSite = SudokusSite()

    class SudokusSite {
        var sudokusSite: List<ConsultantTopBannerItem> = ArrayList()
    }
}
