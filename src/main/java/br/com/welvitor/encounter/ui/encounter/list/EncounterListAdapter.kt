/*
 * Shows a fixed list of related encounters as cards in a RecyclerView. Each row is bound from one
 * RelatedEncounterDto: start time, user, observation, actions, the people and the vehicle plates.
 * Each row also has two buttons, one for individual attachments and one for vehicle attachments. A
 * button is shown only when at least one item in its group has attachments. Clicks are passed to
 * the constructor callbacks, and the whole list for that group goes with them. The adapter has no
 * update methods, so the list it was built with is the list it shows.
 */
package br.com.welvitor.encounter.ui.encounter.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.welvitor.encounter.databinding.CardEncounterBinding
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.encounter.util.formatting.CpfFormatter
import br.com.welvitor.encounter.util.formatting.PlateFormatter
import br.com.welvitor.lib.utils.DateTimeUtils

class EncounterListAdapter(
    private val encounters: List<RelatedEncounterDto>,
    private val onIndividualAttaches: (individuals: List<Individual>) -> Unit,
    private val onVehicleAttaches: (vehicles: List<Vehicle>) -> Unit
) : RecyclerView.Adapter<EncounterListAdapter.EncounterListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EncounterListViewHolder {
        val binding =
            CardEncounterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EncounterListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EncounterListViewHolder, position: Int) {
        holder.bind(encounters[position])
    }

    override fun getItemCount(): Int {
        return encounters.size
    }

    inner class EncounterListViewHolder(private val binding: CardEncounterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(encounter: RelatedEncounterDto) {
            val data = encounter.data
            binding.start.text =
                DateTimeUtils.formatDateString(encounter.dtStart, "dd/MM/yyyy HH:mm")
            binding.user.text = encounter.userNameWar
            binding.observation.text = data.observation
            // Each action goes on its own line; an empty list leaves the text empty.
            binding.action.text = data.actions.joinTo(StringBuilder(), "\n")

            var hasAttaches = false
            val individualLines = ArrayList<String>()
            for (individual in data.individuals) {
                // A missing CPF becomes an empty string and a missing name becomes blank, so the
                // line always has a space between them. For example, a name with no CPF gives
                // "Name " and a CPF with no name gives " (formatted CPF)".
                val cpf = individual.cpf?.let { "(${CpfFormatter.format(it)})" } ?: ""
                individualLines.add("${individual.name ?: ""} $cpf")
                if (individual.attaches.isNotEmpty()) {
                    hasAttaches = true
                }
            }
            binding.individual.text = individualLines.joinTo(StringBuilder(), "\n")
            // An empty individuals list, or one where no individual has attachments, hides the
            // button.
            binding.individualAttaches.visibility = if (hasAttaches) View.VISIBLE else View.GONE
            // The callback gets every individual in the encounter, not only the ones that have
            // attachments.
            binding.individualAttaches.setOnClickListener { onIndividualAttaches(data.individuals) }

            // The flag is reset here so the vehicle button does not take on the individuals'
            // result.
            hasAttaches = false
            val vehiclePlates = ArrayList<String>()
            for (vehicle in data.vehicles) {
                vehiclePlates.add(PlateFormatter.format(vehicle.plate))
                if (vehicle.attaches.isNotEmpty()) {
                    hasAttaches = true
                }
            }
            binding.vehicle.text = vehiclePlates.joinTo(StringBuilder(), "\n")
            binding.vehicleAttaches.visibility = if (hasAttaches) View.VISIBLE else View.GONE
            binding.vehicleAttaches.setOnClickListener { onVehicleAttaches(data.vehicles) }
        }
    }
}
