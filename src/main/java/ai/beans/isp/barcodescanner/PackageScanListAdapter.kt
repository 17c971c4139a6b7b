/*
 * Shows one RecyclerView row per PackageScan, with its tracking ID and a green check once it is
 * scanned. The adapter keeps the list it was given rather than a copy. updateScan and addPackage
 * change that list and notify the affected rows, and getUnscannedTrackingIds reads it to report
 * packages never marked.
 */
package ai.beans.isp.barcodescanner

import ai.beans.isp.R
import ai.beans.isp.databinding.PackageListItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter listing packages and whether each one has been scanned.
 */
class PackageScanListAdapter(private val packages: ArrayList<PackageScan>) :
    RecyclerView.Adapter<PackageScanListAdapter.ViewHolder>() {
    /**
     * Overwritten by every onCreateViewHolder call. Each ViewHolder keeps its own binding, and
     * that is the one bind uses.
     */
    private lateinit var binding: PackageListItemBinding

    inner class ViewHolder(private val binding: PackageListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(packageScan: PackageScan) {
            binding.trackingIdText.text = packageScan.trackingId
            // The icon is cleared in the else branch because recycled rows otherwise keep the
            // previous package's check.
            if (packageScan.scanSuccess)
                binding.scanResultIcon.setImageResource(R.drawable.check_green)
            else
                binding.scanResultIcon.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = PackageListItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val aPackageScan = packages[position]
        holder.bind(aPackageScan)
    }

    override fun getItemCount(): Int {
        return packages.size
    }

    fun updateScan(scannedTrackingId: String){
        // Marks every entry with a matching ID, so duplicates are all marked. An unknown ID
        // changes nothing.
        for ((index, scan) in packages.withIndex()) {
            if (scan.trackingId == scannedTrackingId){
                scan.scanSuccess = true
                notifyItemChanged(index)
            }
        }
    }
    fun addPackage(scannedTrackingId: String) {
        // New entries are appended already marked as scanned, so they never appear in
        // getUnscannedTrackingIds.
        packages.add(PackageScan(scannedTrackingId,true))
        notifyItemInserted(packages.size - 1)
    }

    fun getUnscannedTrackingIds():ArrayList<String>{
        // Returns a new list in display order; it is empty when every package is scanned.
        return ArrayList(packages.filter { pack -> !pack.scanSuccess }.map { pack -> pack.trackingId})
    }
}
