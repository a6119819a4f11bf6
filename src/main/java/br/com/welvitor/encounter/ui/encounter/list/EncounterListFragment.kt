/*
 * Shows the encounters from the navigation arguments as a list with dividers, and turns taps into
 * navigation to the attach or location screens. The adapter gets the view model's two open methods
 * as callbacks. The view model wraps each list it receives in an event. onEvent receives that
 * event through the observer registered at the end of onViewCreated and routes it to
 * openIndividual or openVehicle. Each of these builds an AttachList with a title and one entry per
 * individual or vehicle, and openAttachListFragment navigates with it. The location button instead
 * forwards the original encounters argument unchanged.
 */
package br.com.welvitor.encounter.ui.encounter.list

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentEncounterListBinding
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment
import br.com.welvitor.encounter.ui.encounter.attach.list.AttachItem
import br.com.welvitor.encounter.ui.encounter.attach.list.AttachList
import br.com.welvitor.encounter.ui.encounter.attach.list.AttachListItem
import br.com.welvitor.encounter.util.formatting.PlateFormatter

class EncounterListFragment : BackNavigationFragment(R.layout.fragment_encounter_list) {

    private val args: EncounterListFragmentArgs by navArgs()

    private val viewModel: EncounterListViewModel by viewModels()

    private lateinit var binding: FragmentEncounterListBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentEncounterListBinding.bind(view)

        // The argument is converted with toList for the adapter, while the location button below
        // still sends args.encounters as it came.
        val encounterList = args.encounters.toList()

        val adapter = EncounterListAdapter(
            encounterList,
            viewModel::openIndividualAttaches,
            viewModel::openVehicleAttaches
        )
        binding.list.also {
            it.adapter = adapter
            // This tells RecyclerView that adapter changes won't alter its own size, so it can
            // skip re-measuring; the list here is built once from the arguments.
            it.setHasFixedSize(true)
        }
        // If the drawable can't be loaded, getDrawable gives null and the list is shown without
        // dividers.
        ContextCompat.getDrawable(requireContext(), R.drawable.vertical_divider)?.let {
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                setDrawable(it)
            }.also { itemDecoration ->
                binding.list.addItemDecoration(itemDecoration)
            }
        }

        binding.locationBtn.setOnClickListener {
            EncounterListFragmentDirections.toLocationFragment(args.encounters).also { action ->
                findNavController().navigate(action)
            }
        }

        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so a
        // recreated view registers again here.
        viewModel.event.observe(viewLifecycleOwner, ::onEvent)
    }

    private fun onEvent(event: EncounterListEvent) {
        when (event) {
            is EncounterListEvent.OpenIndividualAttaches -> openIndividual(event.individuals)
            is EncounterListEvent.OpenVehicleAttaches -> openVehicle(event.vehicles)
        }
    }

    private fun openIndividual(individuals: List<Individual>) {
        val listItems = individuals.map { individual ->
            val attachItems = individual.attaches.map { attach ->
                val label = when (attach.attachId) {
                    // An attach gets a label only when its attachId matches the document or face
                    // attach, and the document branch wins if both match. Any other attach gets a
                    // null label.
                    individual.documentAttach -> getString(R.string.individual_document_label)
                    individual.faceAttach -> getString(R.string.individual_face_label)
                    else -> null
                }
                AttachItem(attach, label)
            }
            // A missing name becomes an empty header instead of null.
            AttachListItem(individual.name.orEmpty(), attachItems)
        }
        val data = AttachList(getString(R.string.attaches_title_individual), listItems)
        openAttachListFragment(data)
    }

    private fun openVehicle(vehicles: List<Vehicle>) {
        val listItems = vehicles.map { vehicle ->
            val attachItems = vehicle.attaches.map { attach ->
                AttachItem(attach)
            }
            // Vehicle entries use the formatted plate as header, and their attaches carry no
            // label.
            AttachListItem(PlateFormatter.format(vehicle.plate), attachItems)
        }
        val data = AttachList(getString(R.string.attaches_title_vehicle), listItems)
        openAttachListFragment(data)
    }

    private fun openAttachListFragment(attachList: AttachList) {
        EncounterListFragmentDirections.toAttachListFragment(attachList).also { action ->
            findNavController().navigate(action)
        }
    }

}
