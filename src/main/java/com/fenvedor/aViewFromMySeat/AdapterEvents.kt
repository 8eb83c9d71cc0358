package com.fenvedor.aViewFromMySeat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvedor.aViewFromMySeat.databinding.ListEventBinding
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class AdapterEvents(private val data: JSONArray, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<AdapterEvents.MyViewHolder>() {

    // This is where you inflate the layout (like From XML)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // Get the layout inflater
        val layoutInflater = LayoutInflater.from(parent.context)

        // Inflate the cell layout from "list_event.xml"
        val cellForRow = ListEventBinding.inflate(layoutInflater, parent, false)

        // Return a new holder instance
        return MyViewHolder(cellForRow)

    }

    // Binds each row in the ViewHolder by setting the title
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Holder is of type MyViewHolder
        // postion is the row number
        // Get element from data at this position
        val obj: JSONObject = data.getJSONObject(position)

        // The fields are filled in this order. A throw stops binding at that field, and later
        // fields are left as they were.
        try {
            holder.title.text = obj.getString("event_name")
            holder.venue.text = obj.getString("venue_name")
            holder.date.text = obj.getString("date_month")
            holder.day.text = obj.getString("date_day")
            holder.time.text = obj.getString("date_time")

            var currency = "$"
            val currencyType = obj.getString("currency")
            // Locale.US keeps case mapping independent of the device language. Currencies other
            // than GBP and EUR show "$".
            if (currencyType.lowercase(Locale.US) == "gbp") {
                currency = "£"
            } else if (currencyType.lowercase(Locale.US) == "eur") {
                currency = "€"
            }
            val price = obj.getString("min_price")
            var priceDisplay = ""
            // A price with decimals such as "12.50" counts as it is; an empty one as zero.
            if ((price.toDoubleOrNull() ?: 0.0) >= 1) {
                // A price of zero or below shows nothing. For example, USD "25" shows "$25" and
                // GBP "25" shows "£25".
                priceDisplay += currency + price
            }
            holder.price.text = priceDisplay

            // Matching is exact and case-sensitive. Any other event_type gets the generic event
            // icon.
            when(obj.getString("event_type")) {
                "lacrosse" -> holder.image.setImageResource(R.drawable.iconlacrosse2x)
                "baseball" -> holder.image.setImageResource(R.drawable.iconbaseball2x)
                "monster trucks" -> holder.image.setImageResource(R.drawable.iconmonstertruck2x)
                "boxing" -> holder.image.setImageResource(R.drawable.iconboxing2x)
                "circus" -> holder.image.setImageResource(R.drawable.iconcircus2x)
                "theater" -> holder.image.setImageResource(R.drawable.icontheaters2x)
                "hockey" -> holder.image.setImageResource(R.drawable.iconhockey2x)
                "racing" -> holder.image.setImageResource(R.drawable.iconracetracks2x)
                "soccer" -> holder.image.setImageResource(R.drawable.iconsoccer2x)
                "tennis" -> holder.image.setImageResource(R.drawable.icontennis2x)
                "ufc" -> holder.image.setImageResource(R.drawable.iconufc2x)
                "wwe" -> holder.image.setImageResource(R.drawable.iconwwe2x)
                "golf" -> holder.image.setImageResource(R.drawable.icongolf2x)
                "opera" -> holder.image.setImageResource(R.drawable.iconopera2x)
                "rodeo" -> holder.image.setImageResource(R.drawable.iconrodeo2x)
                "rugby" -> holder.image.setImageResource(R.drawable.iconrugby2x)
                "show on ice" -> holder.image.setImageResource(R.drawable.iconiceshow2x)
                "football" -> holder.image.setImageResource(R.drawable.iconfootball2x)
                "basketball" -> holder.image.setImageResource(R.drawable.iconbasketball2x)
                "concert" -> holder.image.setImageResource(R.drawable.iconconcerts2x)
                "cricket" -> holder.image.setImageResource(R.drawable.iconcricket2x)
                "roller derby" -> holder.image.setImageResource(R.drawable.iconrollerderby2x)
                else -> {
                    holder.image.setImageResource(R.drawable.iconevent2x)
                }
            }

        } catch (e: Exception) {
            // Malformed entries are shown as far as they were filled
        }

        // Clicking a row
        holder.layout.root.setOnClickListener {
            // Reports the index into data as bound.
            listener(position)
        }
    }

    // Number of rows
    override fun getItemCount(): Int {
        return data.length()
    }

    // Instead of findViewById we access the views from the binding
    class MyViewHolder(val layout: ListEventBinding) : RecyclerView.ViewHolder(layout.root) {

        val image: ImageView = layout.image
        val title: TextView = layout.itemTitle
        val venue: TextView = layout.itemVenue
        val day: TextView = layout.day
        val date: TextView = layout.date
        val time: TextView = layout.time
        val price: TextView = layout.price

    }

}
